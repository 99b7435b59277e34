/*
 * Walks through the 买车DNA test that starts from the 我 tab. answer fills the form with fixed
 * answers and a chosen budget, then submits it. takeTheTest runs the test once from a fresh launch
 * and starts the result page. pagerSeries reads the series names back out of the result pager's
 * fragments. The first test checks the result page, its DNA line and the summary page. The second
 * retakes the test from the summary with a lower budget and checks that the already open result
 * page reloads. It then opens the result dialog on that page and follows its first row.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.dna.DnaActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaResultActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaResultDialog;
import com.solvino.qichebaojia.lib.app.dna.DnaSummaryActivity;
import com.solvino.qichebaojia.lib.app.dna.adapter.DnaStatePagerAdapter;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** 买车 → 我 → 买车DNA测试: the answers lead to the series picked for them; changing them picks again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DnaResultTest {
    /**
     * Controllers built during a test, destroyed in tearDown unless the app already destroyed
     * them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Each answer is a visible label, and tap walks up to the clickable option that holds it. Name
     * and mobile are typed into their EditTexts directly. The submit tap comes last, so the form
     * is complete when it is checked.
     */
    private void answer(DnaActivity dna, String budget) {
        View form = dna.getWindow().getDecorView();
        for (String answer : new String[]{"女", budget, "90后", "3个月内"}) {
            CarBuyingScreens.tap(CarBuyingScreens.shownText(form, answer));
        }
        ((EditText) form.findViewById(R.id.et_dna_name)).setText("小林");
        ((EditText) form.findViewById(R.id.et_dna_mobile)).setText("13800138000");
        CarBuyingScreens.tap(CarBuyingScreens.shownText(form, "查看我的买车DNA"));
    }

    private DnaResultActivity takeTheTest() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "我"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "买车DNA测试"));
        DnaActivity dna = CarBuyingScreens.start(DnaActivity.class, CarBuyingScreens.nextStarted(), started);
        answer(dna, "10-20万");
        Intent result = CarBuyingScreens.nextStarted();
        // Submitting must start DnaResultActivity; the class is checked by name before that
        // activity is built.
        assertEquals(DnaResultActivity.class.getName(), result.getComponent().getClassName());
        return CarBuyingScreens.start(DnaResultActivity.class, result, started);
    }

    /**
     * Gets each page's DnaResultItem from the "item" argument of the fragment the adapter returns
     * for that position, so names follow pager order. A pager with no adapter yet gives an empty
     * list, which lets Wait.until poll while loading.
     */
    private static List<String> pagerSeries(ViewPager pager) {
        List<String> names = new ArrayList<>();
        if (pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                DnaResultItem item = (DnaResultItem) ((DnaStatePagerAdapter) pager.getAdapter())
                        .getItem(i).getArguments().getSerializable("item");
                names.add(item.getSerialName());
            }
        }
        return names;
    }

    @Test
    public void theAnswersShowTheSeriesInTheBudgetAndTheDnaInWords() throws Exception {
        DnaResultActivity result = takeTheTest();
        View screen = result.getWindow().getDecorView();
        // Waiting for 速腾 ensures the recommendations have loaded before anything on the screen is
        // checked.
        CarBuyingScreens.waitForText(screen, "速腾");
        assertNotNull(CarBuyingScreens.shownText(screen, "小林"));
        // The DNA line puts budget, purchase time and age group after the DNA- prefix, in that
        // order, not in the order they were answered.
        assertNotNull(CarBuyingScreens.shownText(screen, "DNA-10-20万.3个月内.90后"));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.resultViewPager);
        // The stand-in's series whose prices start within 10-20万.
        assertEquals(java.util.Arrays.asList("速腾", "卡罗拉", "凯美瑞", "思域", "宋PLUS"), pagerSeries(pager));

        // The layoutInfo tap opens the summary page. Its text puts name, sex and age on the first
        // line and budget and timing on the second.
        CarBuyingScreens.tap(screen.findViewById(R.id.layoutInfo));
        Intent summary = CarBuyingScreens.nextStarted();
        assertEquals(DnaSummaryActivity.class.getName(), summary.getComponent().getClassName());
        DnaSummaryActivity page = CarBuyingScreens.start(DnaSummaryActivity.class, summary, started);
        assertEquals("小林，女，90后\n预算 10-20万，3个月内购车",
                ((TextView) page.findViewById(R.id.tv_dna_result_summary)).getText().toString());
    }

    @Test
    public void changedAnswersPickAgainOnTheOpenResultAndThePopupListsThem() throws Exception {
        DnaResultActivity result = takeTheTest();
        final View screen = result.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "速腾");

        CarBuyingScreens.tap(screen.findViewById(R.id.layoutInfo));
        DnaSummaryActivity summary = CarBuyingScreens.start(DnaSummaryActivity.class, CarBuyingScreens.nextStarted(), started);
        // Retest starts a fresh DnaActivity while the first result page stays open behind the
        // summary.
        CarBuyingScreens.tap(summary.findViewById(R.id.tv_dna_result_retest));
        DnaActivity dna = CarBuyingScreens.start(DnaActivity.class, CarBuyingScreens.nextStarted(), started);
        answer(dna, "10万以内");
        // A retake finishes the form instead of starting another result page, and the result page
        // already open picks up the new answers.
        assertTrue(dna.isFinishing());
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.resultViewPager);
        // 10万以内 leaves these four series in this order; the wait covers the reload on the open
        // page.
        Wait.until(() -> pagerSeries(pager).equals(java.util.Arrays.asList("朗逸", "秦PLUS", "帝豪", "逸动")));
        // The DNA line shows the band as 0-10万 although the answer was 10万以内, while the dialog
        // title below keeps the answer's own wording.
        assertNotNull(CarBuyingScreens.shownText(screen, "DNA-0-10万.3个月内.90后"));

        // Shown on the result activity's fragment manager, then idled, so the fragment has created
        // its dialog before getDialog is called.
        DnaResultDialog dialog = new DnaResultDialog();
        dialog.show(result.getSupportFragmentManager(), "dna");
        shadowOf(Looper.getMainLooper()).idle();
        final View popup = dialog.getDialog().getWindow().getDecorView();
        CarBuyingScreens.waitForText(popup, "你的买车DNA：10万以内 · 90后 · 3个月内");
        final ListView list = (ListView) popup.findViewById(R.id.lv_dna_dialog_result_list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Each row reads series name, two spaces, then the price range.
        assertEquals("朗逸  9.99-15.69万", list.getAdapter().getItem(0));
        // Clicking row 0 starts the series page and closes the popup. The last assert accepts
        // either a dismissed fragment with no dialog or a dialog that is no longer showing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity",
                CarBuyingScreens.nextStarted().getComponent().getClassName());
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
