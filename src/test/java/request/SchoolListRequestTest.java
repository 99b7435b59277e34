/*
 * Pulls the school list from StubBackend through SchoolListRequest, both by city code with paging
 * and by name search. The load helper runs the request on AsyncTaskRunner and returns the item
 * list of the first ListSchoolModel handed to onSuccess. The name search calls execute directly on
 * the test thread and reads getData from the result.
 */
package request;

import testsupport.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.request.SchoolListRequest;
import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import task.ApiCallback;
import task.AsyncTaskRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolListRequestTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Only onSuccess is overridden, so if the request fails nothing is ever added to answer and
     * get(0) is never reached with data.
     */
    private static List<SchoolListItemModel> load(final int page) throws Exception {
        final List<ListSchoolModel> answer = new ArrayList<>();
        AsyncTaskRunner.execute(new ApiCallback<ListSchoolModel>() {
            @Override
            public ListSchoolModel request() throws Exception {
                // City 430100 with ten per page; the test below expects a full first page of ten
                // and a last page of six, so sixteen schools in the city.
                return new SchoolListRequest().setCityCode("430100").setPage(page).setLimit(10).execute().getData();
            }

            @Override
            public void onSuccess(ListSchoolModel data) {
                answer.add(data);
            }
        });
        Wait.until(() -> !answer.isEmpty());
        return answer.get(0).getItemList();
    }

    @Test
    public void pagesOfTheCitysSchoolsReachTheCaller() throws Exception {
        List<SchoolListItemModel> first = load(1);
        List<SchoolListItemModel> second = load(2);

        assertEquals(10, first.size());
        assertEquals(6, second.size());
        assertEquals("长沙东方驾校", first.get(0).getName());
        assertNotEquals(first.get(0).getJiaxiaoId(), second.get(0).getJiaxiaoId());
        // Every school on the last page still carries the requested city code, so the city filter
        // holds across pages.
        for (SchoolListItemModel school : second) {
            assertEquals("430100", school.getCityCode());
        }
    }

    @Test
    public void aNameSearchKeepsOnlyMatchingSchools() throws Exception {
        // A limit of 20 is above the two expected matches, so the whole result fits on page one.
        ListSchoolModel result = new SchoolListRequest().setName("顺达").setPage(1).setLimit(20).execute().getData();

        assertEquals(2, result.getItemList().size());
        for (SchoolListItemModel school : result.getItemList()) {
            assertTrue(school.getName().contains("顺达"));
        }
    }
}
