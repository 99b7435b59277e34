package apply;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import data.DataUtils;
import testsupport.Wait;

/** 为您推荐 (issue 6 job 4): a label entry lists the stand-in's schools with that label. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecommendTest {
    @Before
    public void setUp() {
        StubBackend.start();
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙");
        changsha.setProvince("湖南省");
        CityManager.getInstance().setCurrentCity(changsha);
        SelectModelHolder.INSTANCE.setSelectModel(DataUtils.createSelectModel());
    }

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
        SearchRecommendModel model = new SearchRecommendModel();
        model.setDesc("口碑好的驾校");
        model.setCode(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchRecommendActivity.Launcher.start(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        SearchRecommendActivity page = Robolectric.buildActivity(SearchRecommendActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        ListView list = SchoolScreens.find(root, ListView.class);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !schoolNames(list).isEmpty();
        });
        assertEquals(java.util.Arrays.asList("长沙东方驾校", "长沙畅行驾校", "长沙通途驾校"), schoolNames(list).subList(0, 3));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("口碑好的驾校"));
        assertFalse(schoolNames(list).contains("长沙顺达驾校"));
        assertEquals(View.GONE, root.findViewById(com.quarador.jiakao.android.R.id.rl_location).getVisibility());
    }
}
