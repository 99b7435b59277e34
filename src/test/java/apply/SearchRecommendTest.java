/*
 * Checks a recommendation entry of the search page. The test lays out the entry RecyclerView so
 * its rows exist and clicks the entry with the label. It then builds SearchRecommendActivity from
 * the intent that click recorded and polls its ListView until schools load. setUp puts a Changsha
 * location into CityManager and a select model into SelectModelHolder, both shared singletons,
 * before any activity is built. The assertions cover the order of the first three names, the label
 * shown on the page, a school missing from the list and the hidden location bar.
 */
package apply;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.apply.SelectModelHolder;
import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView;
import com.quarador.jiakao.android.R;
import data.DataUtils;
import testsupport.Wait;

/** 为您推荐: a label entry of the search page lists the stand-in's schools with that label. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecommendTest {
    @Before
    public void setUp() {
        StubBackend.start();
        // The code, name and province are set on a fresh LocationModel, which becomes
        // CityManager's current city for the activities built later in the test.
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙");
        changsha.setProvince("湖南省");
        CityManager.getInstance().setCurrentCity(changsha);
        // The select model comes from DataUtils and is held in the SelectModelHolder singleton,
        // not passed to any activity.
        SelectModelHolder.INSTANCE.setSelectModel(DataUtils.createSelectModel());
    }

    /**
     * Names are read from the adapter rather than from child views, so rows count even if the
     * ListView was never laid out. Adapter items that are not SchoolListModel are skipped, so the
     * result can be shorter than getCount.
     */
    private static List<String> schoolNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof SchoolListModel) {
                names.add(((SchoolListModel) row).getSchoolListItemModel().getName());
            }
        }
        return names;
    }

    @Test
    public void aLabelEntryListsTheSchoolsWithThatLabel() throws Exception {
        ApplySearchActivity search = Robolectric.buildActivity(ApplySearchActivity.class).setup().get();
        RecyclerView entries = (RecyclerView) search.findViewById(R.id.search_recommend).findViewById(R.id.recycler_view);
        // A RecyclerView creates no children until it is measured and laid out. Measuring 1080 px
        // wide with unspecified height gives it room for all entries, so getChildAt reaches each
        // of them.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        entries.layout(0, 0, 1080, entries.getMeasuredHeight());
        for (int i = 0; i < entries.getChildCount(); i++) {
            SearchContentItemView entry = (SearchContentItemView) entries.getChildAt(i);
            // contentEquals compares against the CharSequence without converting it to a String.
            // Every child whose text matches is clicked.
            if ("口碑好的驾校".contentEquals(entry.getTv().getText())) {
                entry.performClick();
            }
        }
        // The click only records the intent in Robolectric's shadow, so the next page is built by
        // hand from that intent.
        Intent started = shadowOf(search).getNextStartedActivity();
        SearchRecommendActivity page = Robolectric.buildActivity(SearchRecommendActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        ListView list = SchoolScreens.find(root, ListView.class);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The poll ends as soon as the adapter holds at least one school. Only the first three
            // are compared afterwards, so more schools after them do not fail the test.
            return !schoolNames(list).isEmpty();
        });
        assertEquals(java.util.Arrays.asList("长沙东方驾校", "长沙畅行驾校", "长沙通途驾校"), schoolNames(list).subList(0, 3));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("口碑好的驾校"));
        // Shows that the list is narrowed to the label and does not hold every school of the city.
        assertFalse(schoolNames(list).contains("长沙顺达驾校"));
        assertEquals(View.GONE, root.findViewById(R.id.rl_location).getVisibility());
    }
}
