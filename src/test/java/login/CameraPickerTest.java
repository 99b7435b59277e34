/*
 * Checks CameraPicker's photo capture using a media-store provider registered by the test.
 * capturePhoto asks the provider for a content URI for the file it names and hands that URI to the
 * camera intent. The test then writes a JPEG into that file as the camera would. onActivityResult
 * with the same request code makes the picker store it in outputDir, write a downscaled copy into
 * publicDir and pass the saved path to the callback. Native graphics mode makes Bitmap compression
 * and decoding produce real JPEG bytes and sizes.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.camera.CameraPicker;
import cn.callalin.android.core.config.CallalinConfig;
import testsupport.Wait;

/** 拍照: the system camera takes the picture, which is kept as a dated JPEG with a small public copy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPickerTest {

    /** The device's media store: it hands the camera a content URI for the file the app named, and the camera writes that file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Holds the path passed as the call's arg; it is static so the test, which never holds the
         * provider instance, can find the file the camera must write, and it is not reset between
         * tests.
         */
        private static File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = new File(arg);
            Bundle out = new Bundle();
            // This fixed URI is what the test expects to find as the camera intent's EXTRA_OUTPUT.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The remaining operations are not used by the capture flow and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity activity;
    private File outputDir;
    private File publicDir;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Registers the provider under the media-store authority so the picker's resolver calls
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        outputDir = new File(activity.getFilesDir(), "photos");
        outputDir.mkdirs();
        // publicDir is named here but not created.
        publicDir = new File(activity.getCacheDir(), "public");
    }

    @Test
    public void thePhotoTheCameraTookIsSavedWithASmallCopy() throws Exception {
        // Mounted external storage is what lets capturePhoto return true; the second test removes
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraPicker picker = new CameraPicker(activity, outputDir, publicDir);
        // onResume and onPause bracket the capture the way an activity's lifecycle would.
        picker.onResume();
        final String[] taken = new String[1];
        // Request code 7 must match the one given to onActivityResult later; the one-element array
        // lets the lambda hand back the path.
        assertTrue(picker.capturePhoto(7, path -> taken[0] = path));

        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content://media/external/file/1", camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        File shot = MediaStoreProvider.scanned;
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Acts as the camera: a 400x300 red JPEG at quality 90 is written to the file the provider
        // recorded.
        try (OutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The result intent is null, so the picker must work from the file it named rather than
        // from returned data.
        picker.onActivityResult(7, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving completes asynchronously, so the looper is idled and the callback's path awaited.
        Wait.until(() -> taken[0] != null);
        picker.onPause();

        File saved = new File(taken[0]);
        assertEquals(outputDir, saved.getParentFile());
        // The saved name is fourteen digits plus .jpg, and the file has the camera file's length,
        // so it was not re-encoded.
        assertTrue(saved.getName(), saved.getName().matches("\\d{14}\\.jpg"));
        assertEquals(shot.length(), saved.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding only the bounds reads the size without loading pixels.
        bounds.inJustDecodeBounds = true;
        // The small copy uses the same file name inside publicDir.
        try (java.io.InputStream in = new java.io.FileInputStream(new File(publicDir, saved.getName()))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // 400x300 halves twice above the 65 px bound: a sample size of 4.
        assertEquals(100, bounds.outWidth);
    }

    @Test
    public void withoutStorageNoPhotoIsTaken() throws Exception {
        // Removed storage makes capturePhoto refuse, show the unavailable toast and start no
        // camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        CameraPicker picker = new CameraPicker(activity, outputDir, publicDir);
        picker.onResume();
        assertFalse(picker.capturePhoto(7, path -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SD卡不可用，无法使用拍照功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        picker.onPause();
    }
}
