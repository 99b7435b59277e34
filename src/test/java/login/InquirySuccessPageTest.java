/*
 * Opens the inquiry success page as it is opened after a sent inquiry and checks what it lists for
 * schools and for coaches. open passes the target type id, target id and name as extras and builds
 * the page visible so its list is laid out. It then waits for 查看详情, which appears once the stub's
 * data has loaded. The page's inquiry button either sends to the picked entries and finishes, or
 * refuses with a toast when nothing is picked.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import testsupport.Wait;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;

/** 咨询成功: the page the inquiry form opens, listing other schools or coaches to ask too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InquirySuccessPageTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    /** Opens the page as InquiryDialog does once an inquiry was sent. */
    private Activity open(InquiryTargetType type, long id, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquirySuccessActivity.class);
        // The type travels as its numeric id, not as the enum.
        intent.putExtra(InquirySuccessActivity.keyInquiryTargetType, type.getId());
        intent.putExtra(InquirySuccessActivity.keyTargetId, id);
        intent.putExtra(InquirySuccessActivity.keyName, name);
        Activity page = Robolectric.buildActivity(InquirySuccessActivity.class, intent).setup().visible().get();
        // Loading is asynchronous and this text comes with the data, so waiting for it avoids
        // reading a half-filled list.
        Wait.until(() -> texts(page.getWindow().getDecorView()).contains("查看详情"));
        return page;
    }

    @Test
    public void schoolOffersAreListedWithTheCooperatorPickedAndTheInquirySent() throws Exception {
        Activity page = open(InquiryTargetType.SCHOOL, 1001L, "长沙东方驾校");
        List<String> shown = texts(page.getWindow().getDecorView());

        assertTrue(shown.contains("咨询请求已发给驾校"));
        assertTrue(shown.contains("咨询其他驾校"));
        assertTrue(shown.contains("长沙畅行驾校"));
        // Prices show the currency sign and a space, and the first offer also names its class.
        assertTrue(shown.contains("￥ 3580 C1手动挡普通班"));
        assertTrue(shown.contains("￥ 3350"));
        // A school inquiry lists schools, so no coach name appears.
        assertFalse(shown.contains("李教练1"));

        page.findViewById(com.quarador.jiakao.android.R.id.tv_inquiry).performClick();
        Wait.until(() -> "咨询成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sending shows the success toast and finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCoachTappedOffAsksForAChoiceAndNothingIsSent() throws Exception {
        Activity page = open(InquiryTargetType.COACH, 5003L, "刘教练3");
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.contains("咨询请求已发给教练"));
        assertTrue(shown.contains("8年教龄"));
        assertTrue(shown.contains("长沙东方驾校"));

        ListView list = findList(page.getWindow().getDecorView());
        // Item positions count header views, so the first coach's position equals the header
        // count; getChildAt counts visible children, so the first visible position is subtracted
        // (one header, nothing scrolled off: child 1).
        int first = list.getHeaderViewsCount();
        View firstCoach = list.getChildAt(first - list.getFirstVisiblePosition());
        // The first coach starts selected, and the item click toggles it off, leaving none picked.
        assertTrue(firstCoach.findViewById(com.quarador.jiakao.android.R.id.tv_select).isSelected());
        list.performItemClick(firstCoach, first, first);
        page.findViewById(com.quarador.jiakao.android.R.id.tv_inquiry).performClick();

        // With nothing picked the button refuses with a toast and the page stays open.
        assertEquals("请选择教练", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    private static ListView findList(View view) {
        return cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find(view, ListView.class);
    }
}
