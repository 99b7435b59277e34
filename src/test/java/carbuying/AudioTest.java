/*
 * Robolectric tests that walk the audio section of the buy-car tab against StubBackend. Each
 * screen is reached as a user would reach it: a tap asks for the next activity,
 * CarBuyingScreens.nextStarted takes that intent, and CarBuyingScreens.start builds the activity
 * with started passed in, so tearDown can close it. The tests cover the home page's sections, the
 * series index and one series' reviews, a we-media profile, and play and pause through
 * PlayerManager. They also cover paging in a series' review list and its empty state.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity;
import com.solvino.qichebaojia.lib.app.audio.AudioHomeActivity;
import com.solvino.qichebaojia.lib.app.audio.SerialAudioActivity;
import com.solvino.qichebaojia.lib.app.audio.SerialAudioHomeActivity;
import com.solvino.qichebaojia.lib.app.audio.WeMediaActivity;
import com.solvino.qichebaojia.lib.app.audio.item.AudioItem;
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** 买车 → 精选 → 大咖说车: the audio home, the series review index and list, a we-media page, inline play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AudioTest {
    /**
     * Every controller a test builds, in order of creation; tearDown walks this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // Skips activities that are already destroyed, so none is taken through teardown twice.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Reaches the audio home from the buy-car tab and waits for its 最近更新 section, so callers start
     * from a loaded page.
     */
    private View openAudioHome() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "大咖说车"));
        AudioHomeActivity home = CarBuyingScreens.start(AudioHomeActivity.class, CarBuyingScreens.nextStarted(), started);
        View screen = home.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "最近更新");
        return screen;
    }

    @Test
    public void audioHomeLeadsToTheSeriesIndexAndASeriesReviews() throws Exception {
        View home = openAudioHome();
        assertNotNull(CarBuyingScreens.shownText(home, "用车百科"));
        assertNotNull(CarBuyingScreens.shownText(home, "音频推荐"));
        assertNotNull(CarBuyingScreens.shownText(home, "凯美瑞：高速静谧性实测"));
        assertNotNull(CarBuyingScreens.shownText(home, "朗逸：三年车龄保值率怎么样"));

        CarBuyingScreens.tap(CarBuyingScreens.shownText(home, "车型点评"));
        SerialAudioHomeActivity index = CarBuyingScreens.start(SerialAudioHomeActivity.class, CarBuyingScreens.nextStarted(), started);
        View screen = index.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "宋PLUS");
        assertNotNull(CarBuyingScreens.shownText(screen, "17条语音点评"));
        assertNotNull(CarBuyingScreens.shownText(screen, "F"));

        // Finds the row inside the list, then clicks it through performItemClick with its adapter
        // position and id, so the list's item listener receives it as it would a real row tap.
        ListView list = (ListView) screen.findViewById(R.id.list_serial_audio_home);
        View row = CarBuyingScreens.shownText(list, "卡罗拉");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent intent = CarBuyingScreens.nextStarted();
        // The clicked row passes its series id, 201, to the review list in the serial_id extra.
        assertEquals(201L, intent.getLongExtra("serial_id", 0));
        SerialAudioActivity reviews = CarBuyingScreens.start(SerialAudioActivity.class, intent, started);
        View reviewScreen = reviews.getWindow().getDecorView();
        CarBuyingScreens.waitForText(reviewScreen, "卡罗拉：油耗与空间实测");
        assertEquals("卡罗拉点评", reviews.getTitle().toString());
        // A review of another series must not appear, which shows the list is limited to the
        // series passed in.
        assertNull(CarBuyingScreens.shownText(reviewScreen, "朗逸：省心家用的老牌选手"));
    }

    @Test
    public void aWeMediaOfTheStripOpensItsProfileAndProgrammes() throws Exception {
        View home = openAudioHome();
        CarBuyingScreens.tap(CarBuyingScreens.shownText(home, "二手车说"));
        Intent intent = CarBuyingScreens.nextStarted();
        // Checks that the intent targets WeMediaActivity before the page is built from it.
        assertEquals(WeMediaActivity.class.getName(), intent.getComponent().getClassName());
        WeMediaActivity page = CarBuyingScreens.start(WeMediaActivity.class, intent, started);
        View screen = page.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "买二手车前先听一听");
        CarBuyingScreens.waitForText(screen, "节目列表");
        assertNotNull(CarBuyingScreens.shownText(screen, "朗逸：三年车龄保值率怎么样"));
        assertNotNull(CarBuyingScreens.shownText(screen, "01:02:05 · 4210次"));
        assertNull(CarBuyingScreens.shownText(screen, "朗逸：省心家用的老牌选手"));
    }

    @Test
    public void aReviewPlaysInPlacePausesAndResumes() throws Exception {
        View home = openAudioHome();
        // The first row below the strip is the first recommended review, 秦PLUS's.
        ImageView play = (ImageView) home.findViewById(R.id.iv_audio_item_play);
        CarBuyingScreens.tap(play);
        // The test later pauses playback from the detail page and checks this same player, so the
        // row and the detail page must both act on it.
        PlayerManager player = PlayerManager.get(null);
        // Playback starts asynchronously, so the test polls isPlaying.
        Wait.until(player::isPlaying);
        assertTrue(player.isSource("http://audio.example/9003.mp3"));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the row may have been rebound, so the play button is looked up again
        // rather than reused. Its content description reads 暂停 while playing.
        play = (ImageView) home.findViewById(R.id.iv_audio_item_play);
        assertEquals("暂停", play.getContentDescription());

        // A second tap pauses and a third resumes, and the source stays the same throughout.
        CarBuyingScreens.tap(play);
        assertTrue(player.isPaused());
        play = (ImageView) home.findViewById(R.id.iv_audio_item_play);
        assertEquals("播放", play.getContentDescription());
        CarBuyingScreens.tap(play);
        assertTrue(player.isPlaying());
        assertTrue(player.isSource("http://audio.example/9003.mp3"));

        // The review's own page shows it playing and pauses it.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(home, "秦PLUS：插混值不值得买"));
        AudioDetailActivity detail = CarBuyingScreens.start(AudioDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        View detailScreen = detail.getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.shownText(detailScreen, "暂停"));
        assertTrue(player.isPaused());
        assertNotNull(CarBuyingScreens.shownText(detailScreen, "播放"));
    }

    @Test
    public void scrollingToTheEndOfASeriesReviewsAppendsOnlyTheNextPage() throws Exception {
        // Launched straight from the application context with series 101 and its name, without
        // going through the index page.
        SerialAudioActivity.launch(RuntimeEnvironment.getApplication(), 101L, "朗逸");
        SerialAudioActivity reviews = CarBuyingScreens.start(SerialAudioActivity.class, CarBuyingScreens.nextStarted(), started);
        final RecyclerView recycler = (RecyclerView) reviews.findViewById(R.id.recycler);
        // 17 reviews at 15 a page: the first page and the load-more row.
        Wait.until(() -> recycler.getAdapter().getItemCount() == 16);
        // Position 15 is the load-more row, sitting after the fifteen reviews at positions 0 to
        // 14. Scrolling to it is what asks for the next page.
        recycler.smoothScrollToPosition(15);
        // Smooth scrolling runs on main-looper time, so two seconds of it are played out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page's two follow the first fifteen, and no more follow.
        Wait.until(() -> recycler.getAdapter().getItemCount() == 17);
        // Every item is cast to AudioItem, which holds only once the load-more row has gone, that
        // is, after the last page.
        List<Long> ids = new ArrayList<>();
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) recycler.getAdapter()).getItems()) {
            ids.add(((AudioItem) item).getAudio().getId());
        }
        List<Long> expected = new ArrayList<>();
        expected.add(9001L);
        expected.add(9004L);
        // 9007 through 9021 inclusive are fifteen ids. With 9001 and 9004 ahead of them that makes
        // seventeen, matching the item count waited for.
        for (long id = 9007; id <= 9021; id++) {
            expected.add(id);
        }
        assertEquals(expected, ids);
    }

    @Test
    public void aSeriesWithNoReviewsShowsNoData() throws Exception {
        // The test expects series 999 to have no reviews, so the screen must end in the 暂无数据 empty
        // state.
        SerialAudioActivity.launch(RuntimeEnvironment.getApplication(), 999L, "无点评");
        SerialAudioActivity reviews = CarBuyingScreens.start(SerialAudioActivity.class, CarBuyingScreens.nextStarted(), started);
        CarBuyingScreens.waitForText(reviews.getWindow().getDecorView(), "暂无数据");
    }
}
