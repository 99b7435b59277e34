package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyConfirmActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.DeleteOrderWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.InfoConfirmActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.OrderListActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundedActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import com.alibaba.fastjson.JSON;
import testsupport.Wait;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;

/**
 * Orders and payment: sign-up confirm, my orders by status, pay (the pay stand-in
 * answers unpaid), cancel, refund and delete, against the backend stand-in's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        StubBackend.reset();
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void waitFor(Activity activity, String text) throws Exception {
        try {
            Wait.until(() -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + shown(activity));
        }
    }

    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static OrderListActivity openOrders() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(list, "长沙畅行驾校 C1普通班");
        return list;
    }

    /** Taps the list row with this order's goods title at the given position. */
    private static void tapRow(Activity list, int position) {
        ListView listView = list.findViewById(com.quarador.jiakao.android.R.id.list);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 8000);
        listView.getChildAt(position).performClick();
    }

    @Test
    public void signUpConfirmShowsThePriceAndCreatesTheOrderForTheSignedInUser() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u17");
        user.setNickname("小林");
        user.setPhone("13800138000");
        AccountManager.getInstance().login(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyConfirmActivity.class)
                .putExtra("extra_goodsId", "101");
        ApplyConfirmActivity confirm = Robolectric.buildActivity(ApplyConfirmActivity.class, intent).setup().get();
        waitFor(confirm, "长沙畅行驾校 C1普通班");
        assertTrue(shown(confirm).toString(), shown(confirm).containsAll(java.util.Arrays.asList(
                "报名确认", "¥200", "总价：¥3980.0", "还需支付：¥200")));

        tap(confirm, "确认报名");
        InfoConfirmActivity info = startNext(InfoConfirmActivity.class);
        assertTrue(shown(info).toString(), shown(info).containsAll(java.util.Arrays.asList("确认信息", "13800138000")));
        EditText name = info.findViewById(com.quarador.jiakao.android.R.id.name_edit);
        assertEquals("小林", name.getText().toString());
        name.setText("");
        tap(info, "提交订单");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        name.setText("林小明");
        tap(info, "提交订单");
        Wait.until(info::isFinishing);
    }

    @Test
    public void goodsAlreadyOrderedShowTheOrdersStatusAndLeadToMyOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyConfirmActivity.class)
                .putExtra("extra_goodsId", "103");
        ApplyConfirmActivity confirm = Robolectric.buildActivity(ApplyConfirmActivity.class, intent).setup().get();
        waitFor(confirm, "你有一个待支付的订单");
        tap(confirm, "我的订单");
        startNext(OrderListActivity.class);
    }

    @Test
    public void myOrdersListsTheOrdersButNotTheDeletedOne() throws Exception {
        OrderListActivity list = openOrders();
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("我的订单", "待支付", "支付成功")));
        ListView listView = list.findViewById(com.quarador.jiakao.android.R.id.list);
        assertEquals(5, listView.getAdapter().getCount());
    }

    @Test
    public void anUnpaidOrderIsPaidThroughThePayAppWhichAnswersUnpaid() throws Exception {
        OrderListActivity list = openOrders();
        tapRow(list, 0);
        NoPayActivity noPay = startNext(NoPayActivity.class);
        waitFor(noPay, "JX202612010001");
        assertTrue(shown(noPay).toString(), shown(noPay).containsAll(java.util.Arrays.asList(
                "订单详情", "取消订单", "请在24小时内完成支付，超时订单将自动取消", "¥200")));
        // A pay request that fails says so, and the page stays.
        StubBackend.stop();
        try {
            tap(noPay, "立即支付");
            Wait.until(() -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(noPay.isFinishing());
        } finally {
            StubBackend.start();
        }
        tap(noPay, "立即支付");
        Wait.until(noPay::isFinishing);
        waitFor(list, "待支付");
    }

    @Test
    public void anUnpaidOrderShowsAPriceWithHalfAYuanAsItIs() throws Exception {
        PayInfo payInfo = JSON.parseObject("{\"goods\": {\"title\": \"长沙畅行驾校 C1VIP班\", \"totalPrice\": 3980, \"payPrice\": 2999.5},"
                + " \"order\": {\"orderNumber\": \"JX202612010009\", \"totalPrice\": 2999.5}}", PayInfo.class);
        NoPayActivity.launchWithPayInfo(RuntimeEnvironment.getApplication(), payInfo);
        NoPayActivity noPay = startNext(NoPayActivity.class);
        waitFor(noPay, "JX202612010009");
        assertTrue(shown(noPay).toString(), shown(noPay).contains("¥2999.5"));
        assertFalse(shown(noPay).toString(), shown(noPay).contains("¥2999.0"));
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() throws Exception {
        OrderListActivity list = openOrders();
        tapRow(list, 0);
        NoPayActivity noPay = startNext(NoPayActivity.class);
        waitFor(noPay, "JX202612010001");
        tap(noPay, "取消订单");
        ApplyRefundActivity cancel = startNext(ApplyRefundActivity.class);
        tap(cancel, "提交");
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = cancel.findViewById(com.quarador.jiakao.android.R.id.refund_group);
        assertEquals(3, reasons.getChildCount());
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        tap(cancel, "提交");
        Wait.until(cancel::isFinishing);
        startNext(PayCanceledActivity.class);
    }

    @Test
    public void aPaidOrderAppliesForRefundAndShowsTheRefundInProgress() throws Exception {
        OrderListActivity list = openOrders();
        tapRow(list, 1);
        PaySuccessActivity paid = startNext(PaySuccessActivity.class);
        waitFor(paid, "订单号：JX202611200002");
        tap(paid, "申请退款");
        ApplyRefundActivity refund = startNext(ApplyRefundActivity.class);
        assertTrue(shown(refund).toString(), shown(refund).contains("申请退款金额：¥200"));
        ((RadioButton) ((RadioGroup) refund.findViewById(com.quarador.jiakao.android.R.id.refund_group)).getChildAt(0)).setChecked(true);
        refund.findViewById(com.quarador.jiakao.android.R.id.apply_btn).performClick();
        Wait.until(refund::isFinishing);
        ApplyRefundWindowActivity window = startNext(ApplyRefundWindowActivity.class);
        tap(window, "查看订单");
        RefundActivity refunding = startNext(RefundActivity.class);
        waitFor(refunding, "JX202611200002");
    }

    @Test
    public void refundingRefundedAndCancelledOrdersOpenTheirScreens() throws Exception {
        OrderListActivity list = openOrders();
        tapRow(list, 2);
        waitFor(startNext(RefundActivity.class), "退款申请已提交，预计3-5个工作日到账");
        tapRow(list, 3);
        waitFor(startNext(RefundedActivity.class), "已退款");
        tapRow(list, 4);
        waitFor(startNext(PayCanceledActivity.class), "JX202609010005");
    }

    @Test
    public void aDeletedOrderLeavesTheList() throws Exception {
        OrderListActivity list = openOrders();
        ListView listView = list.findViewById(com.quarador.jiakao.android.R.id.list);
        tapRow(list, 0);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        listView.getChildAt(0).performLongClick();
        DeleteOrderWindowActivity window = startNext(DeleteOrderWindowActivity.class);
        tap(window, "确定");
        Wait.until(() -> listView.getAdapter().getCount() == 4);
        assertFalse(shown(list).contains("待支付"));
    }
}
