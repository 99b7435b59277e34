/*
 * Exercises UserPrefsHelper's persisted counters, visited-school list, coupon state and sign-up
 * count against Robolectric's application. setUp configures the application before each test so
 * its preference storage is available. The zero and null starting values rely on each test getting
 * the fresh storage Robolectric gives it.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsHelperTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openCountStartsAtZeroPerVersion() {
        // Returns the count from before the increment and keeps a separate count for each version
        // string. So 7.0 reads 0 and then 1, while 7.1 starts again at 0.
        assertEquals(0, UserPrefsHelper.getAndIncrementTimes("7.0"));
        assertEquals(1, UserPrefsHelper.getAndIncrementTimes("7.0"));
        assertEquals(0, UserPrefsHelper.getAndIncrementTimes("7.1"));
    }

    @Test
    public void visitedSchoolsNewestFirstWithoutRepeatsAndAtMostTwenty() {
        // With no visits the result is null, not an empty list. Visiting 5 again moves it to the
        // front and drops its older entry, giving [5, 3] rather than [5, 3, 5].
        assertNull(UserPrefsHelper.getSchoolRecords());
        UserPrefsHelper.recordSchoolVisit(5);
        UserPrefsHelper.recordSchoolVisit(3);
        UserPrefsHelper.recordSchoolVisit(5);
        assertEquals(Arrays.asList(5L, 3L), UserPrefsHelper.getSchoolRecords());

        // Thirty more visits, ids 100 to 129, go past the cap. The newest, 129, comes first and
        // the twentieth entry is 110, so 100 to 109 and the earlier 5 and 3 have all been evicted.
        for (long id = 100; id < 130; id++) {
            UserPrefsHelper.recordSchoolVisit(id);
        }
        List<Long> records = UserPrefsHelper.getSchoolRecords();
        assertEquals(UserPrefsHelper.MAX_SCHOOL_RECORDS, records.size());
        assertEquals(Long.valueOf(129), records.get(0));
        assertEquals(Long.valueOf(110), records.get(19));
    }

    @Test
    public void couponStateAndSignUpFloor() {
        // Setting the coupon state stores both the number and the red-dot flag, and clearing the
        // red dot leaves the number alone.
        UserPrefsHelper.setMyCouponState(3, true);
        assertEquals(3, UserPrefsHelper.getMyCouponNum());
        assertEquals(true, UserPrefsHelper.hasMyCouponRedDot());
        UserPrefsHelper.clearMyCouponRedDot();
        assertEquals(false, UserPrefsHelper.hasMyCouponRedDot());

        // The sign-up count has a floor of 6000000. Setting 100 still reads back as the floor,
        // while 6000123, which is above it, reads back unchanged.
        assertEquals(6000000, UserPrefsHelper.getSignUpNum());
        UserPrefsHelper.setSignUpNum(100);
        assertEquals(6000000, UserPrefsHelper.getSignUpNum());
        UserPrefsHelper.setSignUpNum(6000123);
        assertEquals(6000123, UserPrefsHelper.getSignUpNum());
    }
}
