/*
 * Reads and writes the DNA answers in one preferences file and turns their codes into display
 * text. Getters read the file on every call and return null for answers never saved. Setters and
 * save write with apply, which updates memory at once and disk later. parsePriceRange turns the
 * budget code into yuan bounds, both for the text methods and for the recommendation request.
 */
package com.solvino.qichebaojia.lib.app.dna.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The answers of the buy-car DNA test, kept on the device: who the user is and what car they plan.
 * Kept as codes: gender 1 man, 2 woman; the budget "min-max" in 万 (0 no bound: "0-5" up to 5万,
 * "150-0" above 150万); the age group as its decade ("90" for 90后); the plan as months ("3").
 */
public class UserDnaInfoPrefs {
    private static final String NAME = "mcbd_user_dna_info";

    private final SharedPreferences prefs;

    private UserDnaInfoPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static UserDnaInfoPrefs from() {
        // Returns a new wrapper on each call. All wrappers share the same file and hold no copies,
        // so none of them goes stale.
        return new UserDnaInfoPrefs(CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String getGender() {
        return prefs.getString("gender", null);
    }

    public String getPriceRange() {
        return prefs.getString("priceRange", null);
    }

    public String getEra() {
        return prefs.getString("era", null);
    }

    public String getPlanMonth() {
        return prefs.getString("planMonth", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getMobile() {
        return prefs.getString("mobile", null);
    }

    public String getBirthday() {
        return prefs.getString("birthday", null);
    }

    /** "1" a man, "2" a woman. */
    public void setGender(String gender) {
        prefs.edit().putString("gender", gender).apply();
    }

    /** "min-max" in 万, e.g. "10-20". */
    public void setPriceRange(String priceRange) {
        prefs.edit().putString("priceRange", priceRange).apply();
    }

    /** The decade of birth, e.g. "90" for the 90后. */
    public void setEra(String era) {
        prefs.edit().putString("era", era).apply();
    }

    public String getGenderText() {
        String gender = getGender();
        // Any other code, or none, gives empty text.
        return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "";
    }

    public String getPriceRangeText() {
        long[] range = parsePriceRange(getPriceRange());
        // No bound on either side, e.g. no budget saved, shows nothing.
        if (range[0] <= 0 && range[1] <= 0) {
            return "";
        }
        if (range[0] <= 0) {
            // "0-5" parses to {0, 50000} and shows 5万以内. The division is integer, so any yuan
            // below a whole 万 are dropped.
            return range[1] / 10000 + "万以内";
        }
        if (range[1] <= 0) {
            // "150-0" parses to {1500000, 0} and shows 150万以上.
            return range[0] / 10000 + "万以上";
        }
        return range[0] / 10000 + "-" + range[1] / 10000 + "万";
    }

    public String getEraText() {
        String era = getEra();
        return era == null ? "" : era + "后";
    }

    public String getPlanMonthText() {
        String planMonth = getPlanMonth();
        if (planMonth == null) {
            return "";
        }
        // "6" and "12" get their own wording; any other value, e.g. "3", shows 3个月内.
        switch (planMonth) {
            case "6":
                return "半年内";
            case "12":
                return "1年内";
            default:
                return planMonth + "个月内";
        }
    }

    /** A budget code as yuan bounds {min, max}, 0 where it has none: "10-20" gives {100000, 200000}. */
    public static long[] parsePriceRange(String priceRange) {
        long[] range = new long[2];
        if (priceRange != null) {
            // A leading minus splits off an empty first part, so "-5" gives {0, 50000}. Parts past
            // the second are ignored.
            String[] parts = priceRange.split("-");
            for (int i = 0; i < 2 && i < parts.length; i++) {
                try {
                    range[i] = Long.parseLong(parts[i].trim()) * 10000;
                } catch (NumberFormatException e) {
                    range[i] = 0;
                }
            }
        }
        return range;
    }

    /** Ids of the series the user owns, comma-joined, or null. */
    public String getCallalinSerials() {
        return prefs.getString("callalinSerials", null);
    }

    public void save(String gender, String priceRange, String era, String planMonth, String userName, String mobile) {
        // One edit writes all six answers together; a null value removes that key.
        prefs.edit().putString("gender", gender).putString("priceRange", priceRange).putString("era", era)
                .putString("planMonth", planMonth).putString("userName", userName).putString("mobile", mobile).apply();
    }
}
