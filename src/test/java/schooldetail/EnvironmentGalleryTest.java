package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.ui.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.student.ui.activity.SchoolPhotoActivity;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentGalleryTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static View open(long id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolEnvironmentActivity.start(host, EnvironmentType.SCHOOL, id, "长沙东方驾校", null);
        return startNext(SchoolEnvironmentActivity.class).getWindow().getDecorView();
    }

    @Test
    public void theGalleryPagesThroughTheSchoolsPhotosAndOpensOneLarge() throws Exception {
        View root = open(1001);
        GridView grid = find(root, GridView.class);
        Wait.until(() -> grid.getAdapter().getCount() == 20);
        assertTrue(texts(root).contains("长沙东方驾校"));

        grid.setSelection(19);
        Wait.until(() -> grid.getAdapter().getCount() == 25);

        grid.performItemClick(null, 3, 3);
        SchoolPhotoActivity photos = startNext(SchoolPhotoActivity.class);
        View pager = photos.getWindow().getDecorView();
        Wait.until(() -> texts(pager).contains("4/25"));
        assertTrue(texts(pager).contains("教学环境"));
    }

    /** The viewer opened on two loaded pages of 45 photos goes on with the third. */
    @Test
    public void theViewerGoesOnFromThePagesTheGalleryLoaded() throws Exception {
        View root = open(1003);
        GridView grid = find(root, GridView.class);
        Wait.until(() -> grid.getAdapter().getCount() == 20);
        grid.setSelection(19);
        Wait.until(() -> grid.getAdapter().getCount() == 40);

        grid.performItemClick(null, 38, 38);
        SchoolPhotoActivity photos = startNext(SchoolPhotoActivity.class);
        ViewPager pager = find(photos.getWindow().getDecorView(), ViewPager.class);
        Wait.until(() -> pager.getAdapter().getCount() >= 45);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, pager.getAdapter().getCount());
    }

    @Test
    public void aSchoolWithoutPhotosShowsTheEmptyNotice() throws Exception {
        View root = open(1009);
        Wait.until(() -> texts(root).contains("暂无照片"));
        assertEquals(0, find(root, GridView.class).getAdapter().getCount());
    }
}
