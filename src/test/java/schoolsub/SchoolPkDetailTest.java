/*
 * Robolectric tests drive the school comparison screen against the stub backend. compare()
 * launches the screen from a bare host activity for two school ids and names. Each test then waits
 * for the basic-information heading as the sign that data has loaded, and reads the shown texts
 * and the two header items. The first test checks the shortened title, the rating row, the winner
 * badge and the inquiry source; the second checks the result handed back when one school is
 * removed; the third checks that no badge appears for a pair without a verdict.
 */
package schoolsub;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.inquiry.ui.InquiryDialog;
import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolPkDetailFragment;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SchoolPkDetailTest {
    /**
     * Runs once per class, so all three tests share one stub backend.
     */
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static SchoolPkDetailActivity compare(Activity host, long id1, String name1, long id2, String name2) {
        // As the PK picker starts it once both slots are filled (request code 3).
        SchoolPkDetailActivity.Launcher.launch(id1, name1, id2, name2, host, 3);
        // startNext is handed the expected class and returns the comparison activity that the
        // launch above started, so the launch must come first.
        return startNext(SchoolPkDetailActivity.class);
    }

    private static List<View> headerItems(Activity pk) {
        // item1 is the left-hand school and item2 the right-hand one; the tests read the winner
        // badge, inquiry and cancel views inside these two.
        return java.util.Arrays.asList(pk.findViewById(R.id.item1), pk.findViewById(R.id.item2));
    }

    @Test
    public void twoSchoolsAreComparedSideBySideWithTheWinnerMarked() throws Exception {
        // The application config is set to the Robolectric application before any activity is
        // built.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolPkDetailActivity pk = compare(host, 1001, "长沙东方驾校", 1002, "长沙顺达驾校");
        View root = pk.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("— 基本信息 —"));

        List<String> shown = texts(root);
        // The title drops the trailing 驾校 from each name: 长沙东方驾校 and 长沙顺达驾校 become 长沙东方 PK 长沙顺达,
        // while the full names still appear in the header items.
        assertTrue(shown.contains("长沙东方 PK 长沙顺达"));
        assertTrue(shown.contains("长沙东方驾校"));
        assertTrue(shown.contains("长沙顺达驾校"));
        assertTrue(shown.contains("评分"));
        assertTrue(shown.contains("3.6"));
        assertTrue(shown.contains("— 评价信息 —"));
        View left = headerItems(pk).get(0);
        View right = headerItems(pk).get(1);
        // For schools 1001 and 1002 only the left badge shows, so the first school is marked as
        // the winner.
        assertEquals(View.VISIBLE, left.findViewById(R.id.iv_winner).getVisibility());
        assertEquals(View.GONE, right.findViewById(R.id.iv_winner).getVisibility());

        // Asking about one school tags the inquiry with the comparison page.
        right.findViewById(R.id.tv_inquiry).performClick();
        assertEquals("school_compare", InquiryStatusManager.getInstance().getSource());
        // The inquiry dialog is looked up by the tag that DialogShowUtils derives from its class,
        // and it may appear after the click returns, hence the wait.
        Wait.until(() -> pk.getSupportFragmentManager().findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)) != null);
    }

    @Test
    public void removingASchoolReturnsItsSlotToThePicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolPkDetailActivity pk = compare(host, 1001, "长沙东方驾校", 1002, "长沙顺达驾校");
        View root = pk.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("— 基本信息 —"));

        headerItems(pk).get(1).findViewById(R.id.iv_cancel).performClick();

        assertTrue(pk.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pk).getResultCode());
        Intent result = shadowOf(pk).getResultIntent();
        // The right-hand slot reports position 2; the default of 0 would show up if the extra were
        // missing.
        assertEquals(2, result.getIntExtra(SchoolPkDetailFragment.SchoolPkDetailFragmentFactory.getCancelPositionKey(), 0));
    }

    @Test
    public void schoolsWithoutAVerdictShowNoWinner() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolPkDetailActivity pk = compare(host, 1003, "长沙安捷驾校", 1004, "长沙畅行驾校");
        View root = pk.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("— 基本信息 —"));

        assertTrue(texts(root).contains("长沙安捷 PK 长沙畅行"));
        for (View item : headerItems(pk)) {
            // Both badges stay hidden for schools 1003 and 1004.
            assertEquals(View.GONE, item.findViewById(R.id.iv_winner).getVisibility());
        }
    }
}
