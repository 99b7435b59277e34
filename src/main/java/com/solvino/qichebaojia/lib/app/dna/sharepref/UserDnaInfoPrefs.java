package com.solvino.qichebaojia.lib.app.dna.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/** The answers of the buy-car DNA test, kept on the device: who the user is and what car they plan. */
public class UserDnaInfoPrefs {
    private static final String NAME = "mcbd_user_dna_info";

    private final SharedPreferences prefs;

    private UserDnaInfoPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static UserDnaInfoPrefs from() {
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

    public void save(String gender, String priceRange, String era, String planMonth, String userName, String mobile) {
        prefs.edit().putString("gender", gender).putString("priceRange", priceRange).putString("era", era)
                .putString("planMonth", planMonth).putString("userName", userName).putString("mobile", mobile).apply();
    }
}
