/*
 * Exercises two correction screens, each opened from a host activity through its static start
 * method and built with startNext. The location correction shows the current city and address,
 * sends the typed text when submitted, and closes once the stub backend has answered. The name
 * correction refuses an empty submission and stays open.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionNameActivity;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CorrectionTest {
    /**
     * Starts the stub backend once for the class, before either screen submits.
     */
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void aLocationCorrectionIsSentAndTheScreenCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The header joins the city and address arguments after 当前位置：, separated by a space.
        CorrectionLocationActivity.start(host, "jiaxiao", "1001", "长沙", "长沙市东方路8号", "28.19", "112.97");
        CorrectionLocationActivity activity = startNext(CorrectionLocationActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("当前位置：长沙 长沙市东方路8号"));

        ((EditText) root.findViewById(com.quarador.jiakao.android.R.id.et_content)).setText("长沙市东方路18号");
        root.findViewById(com.quarador.jiakao.android.R.id.tv_submit).performClick();
        // Submitting is asynchronous, so the test waits for the screen to finish and only then
        // reads the thank-you toast.
        Wait.until(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCorrectionIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With these arguments the name screen shows the school name followed by the 已认证 suffix.
        CorrectionNameActivity.start(host, "jiaxiao", "1001", "长沙东方驾校", true, false);
        CorrectionNameActivity activity = startNext(CorrectionNameActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("驾校名称：长沙东方驾校（已认证）"));

        root.findViewById(com.quarador.jiakao.android.R.id.tv_submit).performClick();
        // An empty field is refused at once with a toast and no request; the screen stays open.
        assertEquals("请填写纠错内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
