/*
 * Reads and writes small values in PreferenceUtils groups. These are per-version open counts, a
 * recent-school list stored as one comma-separated string with at most 20 ids and the newest
 * first, the coupon count with its red-dot flag, and a floored sign-up count.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * User Preferences Helper, for storing user's preferences like:
 * <ul>
 * <li>number of app opened</li>
 * <li>recently visited schools</li>
 * </ul>
 */
public class UserPrefsHelper {

    private static final String PREF_NAME_TIMES = "name_times";
    private static final String COUPON_PREF = "name_my_coupon";

    private static final String KEY_MY_COUPON_NUM = "key_my_coupon_num";
    private static final String KEY_SHOW_COUPON_RED_DOT = "key_show_my_coupon_red_dot";

    public static final String NUM_PREF = "name_num";
    public static final String KEY_SIGN_UP_NUM = "key_sign_up_num";

    /**
     * Returns the count before this call and stores it plus one, since setTimes itself adds one;
     * the first call for a flag returns 0 and leaves 1.
     */
    public static int getAndIncrementTimes(String versionNameFlag) {
        int times = getTimes(versionNameFlag);
        setTimes(versionNameFlag, times);
        return times;
    }

    public static int getTimes(String versionNameFlag) {
        return PreferenceUtils.getInt(PREF_NAME_TIMES, versionNameFlag, 0);
    }

    /**
     * Stores times + 1, not times, e.g. setTimes(flag, 5) saves 6.
     */
    public static void setTimes(String versionNameFlag, int times) {
        PreferenceUtils.putInt(PREF_NAME_TIMES, versionNameFlag, times + 1);
    }

    public static final int MAX_SCHOOL_RECORDS = 20;

    public static void recordSchoolVisit(long schoolId) {
        List<Long> data = getSchoolRecords();
        if (data == null) {
            data = new ArrayList<>();
        }

        // Removing the boxed id first moves a revisited school to the head instead of duplicating
        // it, e.g. stored "3,7" and a visit to 7 give "7,3".
        data.remove(schoolId);

        // add to head
        data.add(0, schoolId);
        if (data.size() > MAX_SCHOOL_RECORDS) {
            // Trimming to the limit drops the oldest entries at the tail.
            data = data.subList(0, MAX_SCHOOL_RECORDS);
        }
        StringBuilder sb = new StringBuilder();
        for (Long id : data) {
            sb.append(id);
            // Commas go only between ids; this indexOf test works because the list holds no
            // duplicates.
            if (data.indexOf(id) != data.size() - 1) {
                sb.append(",");
            }
        }

        PreferenceUtils.putString(SCHOOL_RECORD_PREF, KEY_SCHOOL_RECORD, sb.toString());
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must check for null.
     */
    public static List<Long> getSchoolRecords() {
        String s = getSchoolRecordRaw();
        if (StringUtils.isNotEmpty(s)) {
            String[] array = s.split(",");
            if (array.length > 0) {
                List<Long> ids = new ArrayList<>();
                for (String id : array) {
                    ids.add(Long.parseLong(id));
                }
                return ids;
            }
        }

        return null;
    }

    private static String getSchoolRecordRaw() {
        return PreferenceUtils.getString(SCHOOL_RECORD_PREF, KEY_SCHOOL_RECORD, "");
    }

    public static void setMyCouponState(int couponNum, boolean showRedDot) {
        PreferenceUtils.putBoolean(COUPON_PREF, KEY_SHOW_COUPON_RED_DOT, showRedDot);
        PreferenceUtils.putInt(COUPON_PREF, KEY_MY_COUPON_NUM, couponNum);
    }

    public static boolean hasMyCouponRedDot() {
        return PreferenceUtils.getBoolean(COUPON_PREF, KEY_SHOW_COUPON_RED_DOT, false);
    }

    public static void clearMyCouponRedDot() {
        PreferenceUtils.putBoolean(COUPON_PREF, KEY_SHOW_COUPON_RED_DOT, false);
    }

    private static final String SCHOOL_RECORD_PREF = "name_school_record";
    private static final String KEY_SCHOOL_RECORD = "key_school_record";

    public static int getMyCouponNum() {
        return PreferenceUtils.getInt(COUPON_PREF, KEY_MY_COUPON_NUM, 0);
    }

    public static void setSignUpNum(int realBaoMingNum) {
        PreferenceUtils.putInt(NUM_PREF, KEY_SIGN_UP_NUM, realBaoMingNum);
    }

    public static int getSignUpNum() {
        // Unset values and stored values below 6000000 read back as 6000000, e.g. a saved 5000
        // returns 6000000.
        int saved = PreferenceUtils.getInt(NUM_PREF, KEY_SIGN_UP_NUM, 6000000);
        return saved >= 6000000 ? saved : 6000000;
    }
}
