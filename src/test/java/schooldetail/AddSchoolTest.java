/*
 * Drives the school detail screen for id "0", which shows an add-school form instead of a school's
 * details. formController saves a school name and city in the app setting, launches from a bare
 * host activity and builds the recorded intent into a real SchoolDetailActivity. Every test
 * therefore starts from the same saved name and city. The area, address and photo pickers are
 * never run: each test captures the intent a field click starts and feeds a canned result back,
 * then idles the main looper so the result callback can update the views. StubBackend is started
 * once for the class and answers the submit request.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import dialog.ExitConfirmDialog;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAddSelectAreaActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.system.MyApplication;
import testsupport.Wait;

/**
 * Add own school: school detail for id 0 shows the add-school form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSchoolTest {
    /**
     * Runs once, before any test in the class opens a screen that issues requests.
     */
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Hands back only the activity; the recreate test calls formController directly because it
     * needs the controller to drive the lifecycle.
     */
    private SchoolDetailActivity openForm() {
        return formController().get();
    }

    /** School detail for id 0, the add-school form, as the school entry starts it. */
    private ActivityController<SchoolDetailActivity> formController() {
        // Saves school id 0 with the name 我的驾校 and the city 长沙 / 430100. The form header shows
        // this name, and the success summary's address begins with this city name: 长沙 + 岳麓区 +
        // 麓山路18号 gives 长沙岳麓区麓山路18号.
        MyApplication.getInstance().getSetting().saveSchool("我的驾校", null, 0L, "长沙", "430100");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records a start request on the host; no activity exists until that intent is
        // read back and built below.
        SchoolDetailActivity.launch(host, "0");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails here if id "0" was routed to a different screen, before any form assertion can
        // run.
        assertEquals(SchoolDetailActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the form's views are
        // inflated before the tests look them up.
        return Robolectric.buildActivity(SchoolDetailActivity.class, next).setup();
    }

    @Test
    public void theRecreatedFormStillShowsSubmit() {
        // recreate() destroys and rebuilds the activity, as a configuration change would; the
        // rebuilt instance must still be in form mode.
        ActivityController<SchoolDetailActivity> controller = formController().recreate();
        // Runs the work posted during the rebuild before the window's texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("提交"));
    }

    @Test
    public void anAddedSchoolIsSentAndItsSummaryShown() throws Exception {
        SchoolDetailActivity activity = openForm();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("我的驾校"));
        assertTrue(texts(root).contains("提交"));

        ((EditText) root.findViewById(R.id.tel_number)).setText("07318888666");

        // Tapping the region row starts the area picker. Its intent is answered with area id
        // 430104 and name 岳麓区 under the extra keys the form reads back.
        root.findViewById(R.id.region).performClick();
        Intent areaRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolAddSelectAreaActivity.class.getName(), areaRequest.getComponent().getClassName());
        shadowOf(activity).receiveResult(areaRequest, Activity.RESULT_OK,
                new Intent().putExtra("extra_area_id", 430104).putExtra("extra_area_name", "岳麓区"));
        // Without this idle the result handler's UI update would not have run when the next
        // assertion reads the texts.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root).contains("岳麓区"));

        // Tapping the address row starts the location search. The reply is a PoiInfo whose name
        // and address are both the same street text.
        root.findViewById(R.id.address).performClick();
        Intent placeRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationSearchActivity.class.getName(), placeRequest.getComponent().getClassName());
        PoiInfo place = new PoiInfo();
        place.name = "麓山路18号";
        place.address = "麓山路18号";
        shadowOf(activity).receiveResult(placeRequest, Activity.RESULT_OK,
                new Intent().putExtra(LocationSearchActivity.EXTRA_RESULT, place));
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root).contains("麓山路18号"));

        // Creates a real file on disk so that the path handed back by the image selector points at
        // an existing file.
        java.io.File photo = java.io.File.createTempFile("school", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PictureSelectorGridView grid = root.findViewById(R.id.picture_select);
        // Clicks the grid's last child as the entry that opens the image selector, which is then
        // answered with a single path.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent photoRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), photoRequest.getComponent().getClassName());
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(photoRequest, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_selected", picked));
        ShadowLooper.idleMainLooper();
        // The photo section title counts the chosen photos against the limit, here 1 of 9.
        assertTrue(texts(root).contains("驾校照片（1/9）"));

        // The submit round trip is asynchronous. Wait.until polls until the success toast appears,
        // and the looper idle after it lets the summary finish drawing.
        root.findViewById(R.id.add_school_submit).performClick();
        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        // After success the form becomes a read-only summary: it shows the phone and the joined
        // address, hides the submit button and keeps the one chosen photo in the grid.
        assertTrue(texts(root).contains("07318888666"));
        assertTrue(texts(root).contains("长沙岳麓区麓山路18号"));
        assertEquals(View.GONE, root.findViewById(R.id.add_school_submit).getVisibility());
        assertEquals(1, ((PictureSelectorGridView) root.findViewById(R.id.picture_select)).getPhotos().size());
        // Pins the school id that the setting holds after a successful submit.
        assertEquals(-2L, MyApplication.getInstance().getSetting().getSchoolId());
    }

    @Test
    public void anEmptyFormIsRefused() throws Exception {
        SchoolDetailActivity activity = openForm();
        View root = activity.getWindow().getDecorView();
        // With every field blank, validation refuses at once with a toast, so no wait is needed,
        // and the submit button stays visible.
        root.findViewById(R.id.add_school_submit).performClick();
        assertEquals("您还没有填写任何信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.add_school_submit).getVisibility());
    }

    @Test
    public void aWrongPhoneOrAnAreaWithoutAddressIsRefused() throws Exception {
        SchoolDetailActivity activity = openForm();
        View root = activity.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.tel_number)).setText("0731-8888");
        // A dashed, short number fails the phone check, and that check's toast is the one shown.
        root.findViewById(R.id.add_school_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.tel_number)).setText("");
        // Clears the phone and fills only the area, which shows that an area without a detailed
        // address is refused with its own toast.
        root.findViewById(R.id.region).performClick();
        Intent areaRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(areaRequest, Activity.RESULT_OK,
                new Intent().putExtra("extra_area_id", 430104).putExtra("extra_area_name", "岳麓区"));
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.add_school_submit).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWithUnsavedInputAsksFirst() throws Exception {
        SchoolDetailActivity activity = openForm();
        View root = activity.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.tel_number)).setText("07318888666");
        // Sends the back key straight to onKeyDown. Because the phone field holds unsaved input,
        // the activity must stay open and show a confirmation instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // Looks the dialog up by the tag that DialogShowUtils.getClassName derives from the dialog
        // class.
        ExitConfirmDialog dialog = (ExitConfirmDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(ExitConfirmDialog.class));
        assertTrue(dialog != null && dialog.getDialog().isShowing());
    }
}
