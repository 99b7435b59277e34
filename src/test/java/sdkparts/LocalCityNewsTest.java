/*
 * Robolectric tests show the local-city weather and news fragments on a plain FragmentActivity
 * against the stub backend. show() adds a fragment synchronously, and shown() idles the main
 * looper and collects the visible texts. pickThroughProxy() plays the picker's part: it takes the
 * proxy activity the select button started, builds it, answers the picker request the proxy made,
 * and checks that the proxy then finishes. Tests either pick a city this way or preset a city code
 * through CityHelper before the fragment is shown.
 */
package sdkparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.news.localcity.CityHelper;
import cn.callalin.android.qichetoutiao.lib.news.localcity.LocalCityNewsFragment;
import cn.callalin.android.qichetoutiao.lib.news.localcity.LocalCityWeatherFragment;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityProxyActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import testsupport.Wait;

/** Local city news and weather: the city prompt, the picker through its proxy, the weather banner. */
@RunWith(RobolectricTestRunner.class)
public class LocalCityNewsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        StubBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void show(Fragment fragment) {
        // commitNow adds the fragment before returning; the idle then runs any work its views
        // post.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        // Idles first so that posted or loaded updates are on screen before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Picks a city in the picker the proxy opens, as the user would, or leaves it (city null). */
    private void pickThroughProxy(String cityCode, String cityName) {
        // A click on select must have started the proxy before this runs; the intent is consumed
        // here.
        Intent proxyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        SelectCityProxyActivity proxy = Robolectric.buildActivity(SelectCityProxyActivity.class, proxyIntent).setup().get();
        Intent pickerIntent = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityStartupActivity.class.getName(), pickerIntent.getComponent().getClassName());
        Intent data = null;
        if (cityCode != null) {
            data = new Intent().putExtra("RESULT_CITY_CODE", cityCode).putExtra("RESULT_CITY_NAME", cityName);
        }
        // A null city code stands for leaving the picker, with RESULT_CANCELED and no data;
        // otherwise RESULT_OK carries the code and name under the picker's result keys.
        shadowOf(proxy).receiveResult(pickerIntent, cityCode != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // The proxy finishes after passing on either answer.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void pickingACityShowsItsNewsAndWeather() throws Exception {
        show(LocalCityWeatherFragment.newInstance(3, "本地", 0));
        // With no city chosen, the weather fragment shows the prompt to pick one.
        assertTrue(shown().contains("选择城市后查看本地资讯"));

        activity.findViewById(R.id.select).performClick();
        pickThroughProxy(null, null);
        // Leaving the picker changes nothing, and the prompt stays.
        assertTrue(shown().contains("选择城市后查看本地资讯"));

        activity.findViewById(R.id.select).performClick();
        pickThroughProxy("430100", "长沙市");
        // Both the Changsha news item and the 18° temperature arrive asynchronously, so the test
        // waits for both.
        Wait.until(() -> shown().contains("长沙新增两处科目三考场") && shown().contains("18°"));
        List<String> texts = shown();
        assertFalse(texts.contains("选择城市后查看本地资讯"));
        assertTrue(texts.toString(), texts.contains("长沙驾校报名高峰提前到来") && texts.contains("多云 东南风2级") && texts.contains("切换城市"));
        // The list holds only Changsha items; the Beijing item that the news-only fragment shows
        // is absent here.
        assertFalse(texts.contains("北京科目二预约规则调整"));
        // The picker returned 长沙市, but the stored name is 长沙, without the trailing 市.
        assertEquals("长沙", CityHelper.getCityName());
    }

    @Test
    public void aCityTheWeatherServiceDoesNotKnowHidesTheBanner() throws Exception {
        CityHelper.setCityCode("999999");
        show(LocalCityWeatherFragment.newInstance(3, "本地", 0));
        View banner = activity.findViewById(R.id.weather_root);
        // With code 999999 the banner is expected to hide; since a city is set, the pick-a-city
        // prompt does not show either.
        Wait.until(() -> banner.getVisibility() == View.GONE);
        assertFalse(shown().contains("选择城市后查看本地资讯"));
    }

    @Test
    public void theNewsListWithoutWeatherShowsTheWholeCategory() throws Exception {
        CityHelper.setCityCode("110000");
        show(LocalCityNewsFragment.newInstance(3, "本地", 0));
        Wait.until(() -> shown().contains("北京科目二预约规则调整"));
        // Without the weather part, items from both Beijing and Changsha appear for code 110000.
        assertTrue(shown().contains("长沙新增两处科目三考场"));
    }
}
