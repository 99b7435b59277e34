/*
 * Opens SchoolCoachActivity for school id 1001 against StubBackend, and waits until the list
 * adapter holds four CoachItemModel rows before any check runs. open() is the shared entry for
 * both tests: setUp must start the backend first so the list has data to load, and the wait in
 * open() keeps assertions off an empty or half-filled list. The first test checks the shown texts
 * and the hand-off to the contacts page. The second drives the search box through a match, a miss
 * and cancel.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ContactZalroNexActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.SchoolCoachActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchItemView;
import testsupport.Wait;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;

/**
 * A school's coaches: the list from the backend stand-in, a search among them and
 * the bind-by-contacts entry that shows once they have loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolCoachesTest {
    @Before
    public void setUp() {
        // Started before each test, so both the coach list and the contacts page have a backend to
        // answer their loads.
        StubBackend.start();
    }

    /** The coaches in the list's adapter, in order (the list may be scrolled past its first rows). */
    private static List<String> coachNames(SchoolCoachActivity activity) {
        // The pull-to-refresh wrapper holds the real ListView. The adapter is read instead of the
        // child views, so rows scrolled off screen still count.
        ListView list = ((cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView)
                activity.findViewById(com.quarador.jiakao.android.R.id.common_fragment_listview)).getRefreshableView();
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Any adapter item that is not a CoachItemModel is skipped, so the result holds coach
            // names only.
            if (item instanceof CoachItemModel) {
                names.add(((CoachItemModel) item).getName());
            }
        }
        return names;
    }

    private static SchoolCoachActivity open() throws Exception {
        // The school id extra decides whose coaches load; the tests expect exactly four for 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolCoachActivity.class)
                .putExtra(SchoolCoachActivity.Companion.getSchoolIdKey(), 1001L);
        SchoolCoachActivity activity = Robolectric.buildActivity(SchoolCoachActivity.class, intent).setup().get();
        // Loading is asynchronous. If the backend returned any count other than four, this wait
        // would never be met.
        Wait.until(() -> coachNames(activity).size() == 4);
        return activity;
    }

    @Test
    public void theSchoolsCoachesAreListedAndTheContactsEntryShows() throws Exception {
        SchoolCoachActivity activity = open();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The failure message is the whole list of shown texts, so a miss shows what was on screen
        // instead.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("全部教练", "从通讯录绑定", "手动添加教练", "张教练2", "4.2", "绑定")));
        // List equality also checks the adapter order, not just that the names are present.
        assertEquals(java.util.Arrays.asList("李教练1", "张教练2", "刘教练3", "陈教练4"), coachNames(activity));

        // READ_CONTACTS is granted before the click so the contacts page goes on to read contacts;
        // the wait below checks for its message that none were read.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        activity.findViewById(com.quarador.jiakao.android.R.id.tv_contact_bind_coach).performClick();
        ContactZalroNexActivity contacts = startNext(ContactZalroNexActivity.class);
        Wait.until(() -> texts(contacts.getWindow().getDecorView()).contains("没有读取到通讯录信息"));
    }

    @Test
    public void searchingShowsTheMatchingCoachesOfTheSchoolOnly() throws Exception {
        SchoolCoachActivity activity = open();
        EditText box = activity.findViewById(com.quarador.jiakao.android.R.id.edt_search_q);
        View results = activity.findViewById(com.quarador.jiakao.android.R.id.fl_search_list);
        // Typing 张 should leave only 张教练2 of the four. The results panel turning visible marks the
        // search as done.
        box.setText("张");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);
        ListView list = ((cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView)
                activity.findViewById(com.quarador.jiakao.android.R.id.search_list_view)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its name can be read without
        // the list having laid out.
        SchoolCoachSearchItemView row = (SchoolCoachSearchItemView) list.getAdapter().getView(0, null, list);
        assertEquals("张教练2", row.getTvName().getText().toString());

        // 赵 matches none of the four coaches, so the no-data view shows and the results panel is
        // gone.
        box.setText("赵");
        View noData = activity.findViewById(com.quarador.jiakao.android.R.id.tv_no_data);
        Wait.until(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        // Cancel must both empty the box and hide the no-data view again.
        activity.findViewById(com.quarador.jiakao.android.R.id.tv_cancel).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, noData.getVisibility());
    }
}
