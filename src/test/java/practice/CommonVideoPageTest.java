/*
 * Hosts the fragment from VideoFragmentFactoryKt.newInstance in a bare FragmentActivity on a
 * 360x640dp screen and checks its controls by their shown text. Playback starts with the title and
 * the 暂停 control showing. Tapping 暂停 brings the VIP preview notice and the 播放 control, and 返回
 * finishes the host.
 */
package practice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.StubBackend;
import com.quarador.jiakao.android.practice_refactor.data.practice.VideoCommonData;
import practice.ui.VideoFragmentFactoryKt;

/** The common video page plays the video from where it was left; a user without VIP gets the preview notice on play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommonVideoPageTest {

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @Test
    public void videoPlaysOnAndPreviewEndsForNonVip() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoCommonData data = new VideoCommonData(Arrays.asList("http://video.example/l.mp4", "http://video.example/h.mp4"),
                null, "灯光模拟讲解", 65500);
        // commitNow adds the fragment into android.R.id.content synchronously; the idle that
        // follows runs whatever it posted before the texts are checked.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoFragmentFactoryKt.newInstance(data)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PracticeScreens.shows(host, "灯光模拟讲解"));
        assertTrue(PracticeScreens.shows(host, "暂停"));

        // An empty list is passed for controllers started by the tap, since this test keeps none
        // for teardown.
        PracticeScreens.tap(host, "暂停", new java.util.ArrayList<>());
        assertTrue(PracticeScreens.shows(host, "试看结束，开通VIP观看完整视频"));
        assertTrue(PracticeScreens.shows(host, "播放"));

        PracticeScreens.tap(host, "返回", new java.util.ArrayList<>());
        assertTrue(host.isFinishing());
    }
}
