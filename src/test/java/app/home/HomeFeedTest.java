package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import city.CityManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.utils.SubjectUtils;
import testsupport.Wait;

/** Each subject page, given the arguments the subject tabs give it, shows its cards from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest {
    private FragmentActivity activity;
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @org.junit.After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Fragment show(Fragment page, Bundle args) {
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return page;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(Fragment page, String text) {
        page.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        page.getView().layout(0, 0, 1080, 6000);
        for (String t : texts(page.getView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void kemu4FeedShowsQuestionsAndOfficialTopics() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", CarStyle.XIAO_CHE);
        args.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_4);
        args.putSerializable("__key_page__", "kemu4-page");
        Fragment page = show(new MainPageKemu14Fragment(), args);
        assertTrue(shows(page, "顺序练习"));
        Wait.until(() -> shows(page, "科四考友问答"));
        assertTrue(shows(page, "科四安全文明驾驶常识难在哪"));
        assertTrue(shows(page, "新规解读：科四考试新增题型"));
        assertTrue(shows(page, "驾考头条"));
        assertTrue(shows(page, "12个"));
        // The exam-room summary names the current city.
        String cityName = city.CityManager.getInstance().getCurrentCityName().replace("市", "");
        assertTrue(shows(page, cityName + "市"));
        // 考场查询 opens the exam-room page for the city, bank and subject.
        assertTrue(clickText(page.getView(), "考场查询"));
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (opened == null) {
            opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        org.junit.Assert.assertNotNull(opened);
        String url = ((cn.callalin.android.core.webview.HtmlExtra) opened.getSerializableExtra(
                cn.callalin.android.core.webview.HTML5Activity.EXTRA_HTML)).getOriginUrl();
        assertTrue(url, url.startsWith("http://jiakao.nav.example/examination-room?from=home&cityCode="));
        assertTrue(url, url.endsWith("&tiku=car&kemu=" + style.KemuStyleManager.getInstance().getKemuStyle().getValue()));
    }

    @Test
    public void kemu2FeedShowsExamProjectsAndMore() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", CarStyle.XIAO_CHE);
        args.putSerializable("__video_type__", SubjectUtils.VideoType.SUBJECT_TWO_VIDEO);
        args.putSerializable("__key_page__", "kemu2-page");
        Fragment page = show(new MainPageKemu23Fragment(), args);
        Wait.until(() -> shows(page, "倒车入库"));
        assertFalse(shows(page, "曲线行驶"));
        assertTrue(shows(page, "离合器控制"));
        assertFalse(shows(page, "灯光模拟口诀"));
        assertTrue(shows(page, "科二考友问答"));
        Wait.until(() -> shows(page, "首付2.9万起"));
        // The "more" row counts the hidden projects, opens them, and closes them again.
        assertTrue(shows(page, "查看1个项目"));
        assertTrue(clickText(page.getView(), "查看1个项目"));
        assertTrue(shows(page, "曲线行驶"));
        assertTrue(clickText(page.getView(), "收起"));
        assertFalse(shows(page, "曲线行驶"));
        assertTrue(shows(page, "查看1个项目"));
    }

    @Test
    public void nabenFeedShowsCardsAndOfficialTopics() throws Exception {
        Fragment page = show(new MainPageNabenFragment(), null);
        Wait.until(() -> shows(page, "拿本后第一次上路要注意什么"));
        assertTrue(shows(page, "拿本技巧"));
        assertTrue(shows(page, "有奖试驾"));
        assertTrue(shows(page, "再见宝典"));
        Wait.until(() -> shows(page, "新手专享：首付1.9万起开回家"));
        // 领照须知 opens its article page.
        assertTrue(clickText(page.getView(), "领照须知"));
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (opened == null) {
            opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        org.junit.Assert.assertNotNull(opened);
        org.junit.Assert.assertEquals("http://toutiao.nav.example/article?id=488417", opened.getDataString());
    }

    /** The 拿本 feed, counting the loads it starts. */
    public static class CountedNabenFragment extends MainPageNabenFragment {
        int loads;

        @Override
        protected void startLoad() {
            loads++;
            super.startLoad();
        }
    }

    /** A closed feed is not reloaded by a later city change. */
    @Test
    public void aClosedFeedIsNotToldOfTheCityChange() throws Exception {
        CountedNabenFragment page = (CountedNabenFragment) show(new CountedNabenFragment(), null);
        Wait.until(() -> shows(page, "拿本后第一次上路要注意什么"));
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        int loads = page.loads;
        LocationModel before = CityManager.getInstance().getCurrentCity();
        LocationModel changsha = new LocationModel();
        changsha.setCityName("长沙市");
        changsha.setCityCode("430100");
        try {
            CityManager.getInstance().setCurrentCity(changsha);
            assertEquals(loads, page.loads);
        } finally {
            CityManager.getInstance().setCurrentCity(before);
        }
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The tap lands on the text or on the item holding it.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
