/*
 * Reads school rankings from StubBackend through SchoolRankApi. For area code 000000 the ranking
 * is expected to come in rank order, ten per page. City 430100 is expected to report that it has
 * passing-rate data.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ranking.api.SchoolRankApi;
import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;

@RunWith(RobolectricTestRunner.class)
public class SchoolRankApiTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void theNationalRankingComesInRankOrderPageByPage() throws Exception {
        List<SchoolRankingModel> first = new SchoolRankApi().loadSchoolRanking("000000", 1, 10).getItemList();
        List<SchoolRankingModel> second = new SchoolRankApi().loadSchoolRanking("000000", 2, 10).getItemList();

        assertEquals(10, first.size());
        assertEquals(1, first.get(0).getRank());
        // Rank 11 follows from the page size of 10: page one covers ranks 1 to 10, so page two
        // starts right after them.
        assertEquals(11, second.get(0).getRank());
    }

    @Test
    public void theCityAnswersWhetherItHasPassingRates() throws Exception {
        assertTrue(new SchoolRankApi().hasCityPassingRate("430100"));
    }
}
