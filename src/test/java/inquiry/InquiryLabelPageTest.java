/*
 * Checks the requirement picker, InquiryBActivity, as the booking entrance opens it. Before each
 * test the status singleton gets status 0 with filtering enabled,
 * InquiryEntranceHelper.openInquiry runs on a bare host, and the recorded intent builds the page.
 * If the entrance opened another screen, setUp itself would fail. grid() forces a measure and
 * layout so every cell becomes a child, cell() finds a cell by its text, and labelsSent() reads
 * the labels passed on to InquiryActivity. The After step writes the status back with filtering
 * off.
 */
package inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.booking.InquiryEntranceHelper;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryBActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabel;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryBItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.R;

/** 学车需求B: with no inquiry running and filtering on, the entrance opens the requirement picker. */
@RunWith(RobolectricTestRunner.class)
public class InquiryLabelPageTest {
    private ActivityController<InquiryBActivity> controller;
    private InquiryBActivity page;

    @Before
    public void openFromTheEntrance() {
        InquiryStatusData data = new InquiryStatusData();
        data.setStatus(0);
        data.setEnableFilter(true);
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.parseByInquiryStatusData(data));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The entrance reads the status set just above to choose the page; Robolectric only
        // records the start, so the page is built from that intent by hand.
        new InquiryEntranceHelper().openInquiry(host);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InquiryBActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(InquiryBActivity.class, next).setup();
        page = controller.get();
        // Idling lets the page finish filling its grid before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void filteringOffAgain() {
        InquiryStatusData data = new InquiryStatusData();
        data.setStatus(0);
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.parseByInquiryStatusData(data));
    }

    private RecyclerView grid() {
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Exactly 1080 px wide with unbounded height, so the RecyclerView lays out every cell
        // rather than a screenful; its child count then equals the label count, 8 in the first
        // test.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    private InquiryBItemView cell(String text) {
        RecyclerView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            InquiryBItemView cell = (InquiryBItemView) grid.getChildAt(i);
            // Each lookup re-measures the grid, so selection state changed by an earlier click is
            // seen. A missing text throws an AssertionError naming it.
            if (text.equals(cell.getTv().getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @SuppressWarnings("unchecked")
    private List<InquiryBLabel> labelsSent(Intent intent) {
        List<InquiryBLabel> labels = new ArrayList<>();
        // The extra is cast without a check to a list of InquiryBLabelModel, and each model's enum
        // is unwrapped so lists compare by value and in the order sent.
        for (InquiryBLabelModel model : (List<InquiryBLabelModel>) intent.getSerializableExtra(InquiryActivity.EXTRA_LABELS)) {
            labels.add(model.getInquiryBLabel());
        }
        return labels;
    }

    @Test
    public void pickedRequirementsGoToTheInquiry() {
        assertEquals(8, grid().getChildCount());
        // Tapping 口碑好 twice toggles it back off, leaving FAST then PICK_UP. Arrays.asList equality
        // makes that tap order part of the check.
        cell("拿本快").performClick();
        cell("有接送").performClick();
        cell("口碑好").performClick();
        cell("口碑好").performClick();
        assertTrue(cell("拿本快").isSelected());

        page.findViewById(R.id.tv_next).performClick();

        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(InquiryActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(Arrays.asList(InquiryBLabel.FAST, InquiryBLabel.PICK_UP), labelsSent(sent.intent));
    }

    @Test
    public void skippingSendsNoRequirementAndADoneInquiryClosesThePage() {
        // Skipping starts InquiryActivity with an empty label list.
        page.findViewById(R.id.tv_skip).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(labelsSent(sent.intent).isEmpty());

        // Feeding back RESULT_OK as InquiryActivity's result is what closes the picker.
        shadowOf(page).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
