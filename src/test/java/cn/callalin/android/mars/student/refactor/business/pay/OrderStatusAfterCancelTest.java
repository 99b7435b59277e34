/*
 * Takes a pending order through cancellation across four activities. The list shows 待支付, and its
 * first row opens NoPayActivity. Tapping 取消订单 there opens ApplyRefundActivity, where choosing the
 * first reason and applying finishes it and opens PayCanceledActivity. The list, still running,
 * must then refresh its row to 已取消, and that row now opens PayCanceledActivity. Each step goes
 * through startNext, which asserts the class of the next recorded start, so the taps must happen
 * in this order. StubBackend is reset before and after, so the cancelled order does not carry into
 * other tests.
 */
package cn.callalin.android.mars.student.refactor.business.pay;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.OrderListActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** A cancelled order reads back as cancelled: my orders refreshes it, and it then opens the cancelled screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusAfterCancelTest {
    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void tearDown() {
        StubBackend.reset();
    }

    /**
     * A ListView creates its row views only during layout. So the list is measured exactly at 1080
     * by 8000 pixels and laid out before getChildAt; positions count from the first row shown.
     */
    private static void tapRow(ListView listView, int position) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 8000);
        listView.getChildAt(position).performClick();
    }

    /** Taps the shown view with this text (or the clickable view holding it). */
    private static boolean tap(View view, String text) {
        // Only a shown TextView whose text equals the given text exactly counts as a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // Climbs to the nearest clickable ancestor, so the click reaches the row or button
            // that holds the label. If no ancestor is clickable, the topmost one gets the click.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first match in depth-first order, so only one view is ever clicked.
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCancelledOrderShowsAsCancelledInMyOrders() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Wait.until(() -> texts(list.getWindow().getDecorView()).contains("待支付"));
        ListView listView = list.findViewById(R.id.list);
        tapRow(listView, 0);
        NoPayActivity noPay = startNext(NoPayActivity.class);
        Wait.until(() -> texts(noPay.getWindow().getDecorView()).contains("取消订单"));
        tap(noPay.getWindow().getDecorView(), "取消订单");
        ApplyRefundActivity cancel = startNext(ApplyRefundActivity.class);
        ((RadioButton) ((RadioGroup) cancel.findViewById(R.id.refund_group)).getChildAt(0)).setChecked(true);
        cancel.findViewById(R.id.apply_btn).performClick();
        Wait.until(cancel::isFinishing);
        startNext(PayCanceledActivity.class);

        // The list refreshes asynchronously after the cancel, so the test waits for 待支付 to
        // disappear before checking for 已取消.
        Wait.until(() -> !texts(list.getWindow().getDecorView()).contains("待支付"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("已取消"));
        tapRow(listView, 0);
        startNext(PayCanceledActivity.class);
        // Opening the cancelled screen must not close the order list.
        assertFalse(list.isFinishing());
    }
}
