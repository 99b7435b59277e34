/*
 * Checks under Robolectric that the shared VideoRecorder instance records from the back camera
 * into the surface of a sized VideoSizeAwareView, and that it refuses to start unprepared. Before
 * each test, setUp registers one back-facing camera and a 480P camcorder profile. Each test then
 * goes through the order ensureCameraOpen, prepare, startRecord, stopRecord. The callback turns
 * each event into a string in events, so one list comparison checks both which events came and
 * their order. tearDown releases the recorder, because getInstance hands every test the same
 * object.
 */
package sdkparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.media.CameraController;
import cn.callalin.android.media.video.VideoRecorder;
import cn.callalin.android.media.video.VideoSizeAwareView;
import cn.callalin.android.media.video.VideoThumbnailView;
import testsupport.Wait;

/** Video: recording into a size-aware view's surface, and the thumbnail at the video's size. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    /**
     * Filled by the callback in call order and compared through its toString, so a run that starts
     * and stops reads [started, stopped], and a failure adds "failed " plus the exception's
     * message.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onStopped; it stays null until a recording has stopped.
     */
    private File recorded;

    private final VideoRecorder.RecorderCallback callback = new VideoRecorder.RecorderCallback() {
        @Override
        public void onStopped(File videoFile) {
            recorded = videoFile;
            events.add("stopped");
        }

        @Override
        public void onStarted() {
            events.add("started");
        }

        @Override
        public void onFailed(Exception e) {
            events.add("failed " + e.getMessage());
        }
    };

    @Before
    public void setUp() {
        StubBackend.start();
        // Camera id 0 is the only camera the shadow knows, and it faces back; the profile below is
        // registered for the same id 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The 480P profile has frame width 720 and height 480; the test reads back its height of
        // 480 through getProfile.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
    }

    @After
    public void tearDown() {
        // getInstance returns one shared recorder, so without this release the next test would
        // find the camera and preparation state left behind.
        VideoRecorder.getInstance().release();
    }

    @Test
    public void aVideoIsRecordedIntoTheSizedView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        VideoSizeAwareView videoView = new VideoSizeAwareView(activity);
        videoView.setViewSize(new CameraController.VideoSize(480, 360));
        // The view is 480×360 but its real surface is 480×640; the assertions below expect the
        // view to keep 360 while its surface view is laid out 640 tall.
        videoView.setRealSurfaceSize(new CameraController.VideoSize(480, 640));
        VideoThumbnailView thumbnail = new VideoThumbnailView(activity);
        thumbnail.setSize(new CameraController.VideoSize(120, 90));
        page.addView(videoView);
        page.addView(thumbnail);
        activity.setContentView(page);
        // Measures and lays out the page as a 1080×1920 screen so that the getWidth and getHeight
        // checks read laid-out sizes.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals(480, videoView.getWidth());
        assertEquals(360, videoView.getHeight());
        assertEquals(640, videoView.getSurfaceView().getHeight());
        assertEquals(120, thumbnail.getMeasuredWidth());
        assertEquals(90, thumbnail.getMeasuredHeight());

        VideoRecorder recorder = VideoRecorder.getInstance();
        // The camera must be open before prepare, which takes the view's surface and the callback
        // that later receives the events.
        recorder.ensureCameraOpen();
        assertTrue(recorder.isCameraReady());
        recorder.prepare(videoView.getSurfaceView(), callback);
        assertEquals(480, recorder.getProfile().videoFrameHeight);
        recorder.startRecord();
        // Waits for the started event to reach the callback before isRecording is checked.
        Wait.until(() -> events.contains("started"));
        assertTrue(recorder.isRecording());
        recorder.stopRecord();
        // No wait comes before this check, so the stopped event must already be in the list when
        // stopRecord returns.
        assertEquals("[started, stopped]", events.toString());
        assertFalse(recorder.isRecording());
        // The file name is the failure message, so a wrong extension shows in the report.
        assertTrue(recorded.getName(), recorded.exists() && recorded.getName().endsWith(".mp4"));
    }

    @Test
    public void recordingMustBePreparedAndStarted() throws Exception {
        VideoRecorder recorder = VideoRecorder.getInstance();
        try {
            // startRecord before any prepare must throw a RuntimeException with the message "Not
            // prepare!".
            recorder.startRecord();
            fail("started unprepared");
        } catch (RuntimeException expected) {
            assertEquals("Not prepare!", expected.getMessage());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder.ensureCameraOpen();
        recorder.prepare(new VideoSizeAwareView(activity).getSurfaceView(), callback);
        // Stopping a prepared recorder that never started reports through onFailed rather than
        // throwing, and leaves getOutputFile null.
        recorder.stopRecord();
        Wait.until(() -> !events.isEmpty());
        assertEquals("[failed Already stopped.]", events.toString());
        assertEquals(null, recorder.getOutputFile());
    }
}
