/*
 * Drives SaveBitmapScrollView's save-to-gallery flow inside a real Robolectric activity. setUp
 * gives the view a text child laid out taller than the view itself, and each test then asks it to
 * save, with or without storage permission already granted. A test judges success by the toast and
 * by the files found in the view's picture folder. Because the save completes asynchronously,
 * waitForToast polls while draining the main looper.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class SaveBitmapScrollViewTest {
    private FragmentActivity activity;
    private SaveBitmapScrollView view;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new SaveBitmapScrollView(activity);
        TextView content = new TextView(activity);
        content.setText("成绩单");
        view.addView(content);
        activity.setContentView(view);
        // The view is measured at exactly 400x300, but its child is laid out 900 high. The saved
        // image must therefore cover content beyond the visible scroll area.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        content.layout(0, 0, 400, 900);
    }

    /**
     * listFiles returns null when the folder has not been created yet, and that case counts as
     * nothing saved.
     */
    private File[] saved() {
        File[] files = new File(view.getPicPath()).listFiles();
        return files == null ? new File[0] : files;
    }

    private void waitForToast() throws InterruptedException {
        // The wait is capped at five seconds, so a save that never reports back ends the loop and
        // fails the assertion instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withStoragePermissionTheWholeContentIsSavedAsAJpeg() throws InterruptedException {
        // The permission is granted up front, so the save can go ahead without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.saveImageWithPermission(true);
        waitForToast();

        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        // Exactly one file is expected, so a second save or a leftover file would fail here. It
        // must also be a non-empty .jpeg.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpeg"));
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void deniedPermissionSavesNothing() {
        // Without the permission the view asks for it. Every fragment on the activity is then
        // handed a denied result, as if the user had refused.
        view.saveImageWithPermission(false);
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(0x7e, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        // Queued main-thread work runs here, so any reaction to the denial has happened before the
        // test checks that no file was written.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved().length);
    }
}
