/*
 * Launches the shuttle-bus screen with school 1001's bus pictures, then checks the picture grid
 * and the hand-off to the photo gallery. A plain Robolectric activity acts as the caller, and
 * startNext picks up the screen each launch started, so control runs from the host to the bus
 * screen to the gallery.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SchoolBusActivityTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void theBusPicturesShowInAGridAndATapOpensTheGalleryAtIt() throws Exception {
        // The pictures are copied into an ArrayList, the type handed to the launcher; the stub
        // school is expected to have two of them.
        ArrayList<Image> buses = new ArrayList<>(loadDetail("1001").getShuttleBusList());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SchoolBusActivity.Launcher.launch(host, buses);
        SchoolBusActivity activity = startNext(SchoolBusActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("班车路线"));
        RecyclerView grid = find(root, RecyclerView.class);
        // The grid binds its cells after the screen is up, so the test waits for both; tapping
        // earlier could miss the second cell.
        Wait.until(() -> grid.getChildCount() == 2);

        grid.getChildAt(1).performClick();
        PhotoGalleryActivity gallery = startNext(PhotoGalleryActivity.class);
        // Tapping the second cell passes its zero-based position, 1, as the gallery's start index,
        // and the gallery title shows it one-based over the total: index 1 of 2 pictures reads
        // 2/2.
        assertEquals(1, gallery.getIntent().getIntExtra(PhotoGalleryActivity.EXTRA_INDEX, -1));
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("班车路线 2/2"));
    }
}
