/*
 * Loads a school's detail through loadDetail, edits it where a test needs to, and passes it to the
 * field list screen through ShowAllFieldActivity.start. The tests check the training and exam tabs
 * against the detail's field counts. The last test follows a field's picture count into the
 * picture screen, narrows the pictures with a type filter, and opens one picture in the gallery at
 * its index within the filtered list.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllFieldActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FieldScreensTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Builds the field list from whatever detail is passed in, so a test can change a detail
     * before the screen reads it.
     */
    private static ShowAllFieldActivity openFields(JiaXiaoDetail detail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowAllFieldActivity.start(host, detail);
        return startNext(ShowAllFieldActivity.class);
    }

    @Test
    public void theFieldListShowsTrainingAndExamTabsWithTheSchoolsFields() throws Exception {
        // Waits for a field name from the backend, because the tab titles can show before the list
        // content arrives.
        ShowAllFieldActivity activity = openFields(loadDetail("1001"));
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("长沙东方一号训练场"));
        assertTrue(texts(root).contains("场地列表"));
        assertTrue(texts(root).contains("训练场"));
        assertTrue(texts(root).contains("考场"));
        assertTrue(texts(root).contains("长沙东方二号训练场"));
    }

    @Test
    public void aSchoolWithoutExamFieldsGetsTheTrainingListAlone() throws Exception {
        JiaXiaoDetail detail = loadDetail("1002");
        // Setting the exam field count to 0 on the detail leaves only the training list, and no 考场
        // tab is shown.
        detail.setExamFieldCount(0);
        ShowAllFieldActivity activity = openFields(detail);
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> find(root, TrainFieldItemView.class) != null);
        assertFalse(texts(root).contains("考场"));
    }

    @Test
    public void aFieldsPictureCountOpensItsPicturesFilteredByUploader() throws Exception {
        ShowAllFieldActivity activity = openFields(loadDetail("1001"));
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> find(root, TrainFieldItemView.class) != null);
        ListView list = find(root, ListView.class);
        Wait.until(() -> list.getChildCount() > 0);
        TrainFieldItemView first = find(root, TrainFieldItemView.class);
        // The first training field shows a picture count of 3, which matches the three pictures
        // the picture screen loads below.
        assertEquals("3", first.getTvPicNum().getText().toString());

        // Tapping the field's logo opens the picture screen for that field.
        first.getLogo().performClick();
        PicRecyclerViewActivity pictures = startNext(PicRecyclerViewActivity.class);
        View pics = pictures.getWindow().getDecorView();
        RecyclerView grid = find(pics, RecyclerView.class);
        Wait.until(() -> grid.getChildCount() == 3);
        SelectLinearLayout types = find(pics, SelectLinearLayout.class);
        // Waits until the type filter bar has its three entries before any of them is clicked.
        Wait.until(() -> types.getChildCount() == 3);
        assertTrue(texts(pics).contains("学员上传"));

        // Clicking the third filter entry narrows the grid from three pictures to two.
        types.getChildAt(2).performClick();
        Wait.until(() -> grid.getChildCount() == 2);

        // Tapping the second of the two filtered pictures opens the gallery at index 1. Its title
        // counts within the filtered set, so it reads 2/2.
        grid.getChildAt(1).performClick();
        PhotoGalleryActivity gallery = startNext(PhotoGalleryActivity.class);
        assertEquals(1, gallery.getIntent().getIntExtra(PhotoGalleryActivity.EXTRA_INDEX, -1));
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("训练场图片 2/2"));
    }
}
