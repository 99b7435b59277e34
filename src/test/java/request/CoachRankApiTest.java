/*
 * Reads school 1001's coach ranking from StubBackend in pages of three and checks the paging. Page
 * one is expected to be full at three coaches, and page two to hold the single coach that is left.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ranking.api.CoachRankApi;
import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType;

@RunWith(RobolectricTestRunner.class)
public class CoachRankApiTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void aSchoolsCoachRankingComesPageByPage() throws Exception {
        List<CoachItemModel> first = new CoachRankApi().loadCoachRank(RankType.JIAXIAO, 1, 3, "", "1001").getItemList();
        List<CoachItemModel> second = new CoachRankApi().loadCoachRank(RankType.JIAXIAO, 2, 3, "", "1001").getItemList();

        assertEquals(3, first.size());
        assertEquals(1, second.size());
        assertEquals(5001, first.get(0).getCoachId());
        // Pages must not overlap, so the first coach on page two must differ from coach 5001,
        // which heads page one.
        assertNotEquals(first.get(0).getCoachId(), second.get(0).getCoachId());
    }
}
