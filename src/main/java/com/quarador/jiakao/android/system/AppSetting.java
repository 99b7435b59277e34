/*
 * Holds app-wide settings in memory. They are read from the app_setting preferences once, in the
 * constructor, and written back only when save() runs. The setters change fields only, so a change
 * not followed by save() is lost when the process ends. saveSchool is the one method that saves by
 * itself. The constructor is package-private, so instances are made from inside this package.
 */
package com.quarador.jiakao.android.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the user's nickname and avatar, the chosen driving school, the selected subject page and
 * where new questions start. Read from preferences when made; save() writes them back.
 */
public class AppSetting {
    /**
     * This is the preferences file name; changing it would make the constructor find nothing and
     * fall back to defaults for every field.
     */
    private static final String PREF_NAME = "app_setting";

    private final SharedPreferences prefs;

    private String nickname;
    private int avatarResId;
    /** -1 no school chosen, 0 none set, -2 not matched, above 0 a school. */
    private long schoolId;
    private String schoolName;
    private String schoolCode;
    private String cityName;
    private String defaultSchoolId;
    private int selectedTab;
    private int newQuestionStart;
    private int status;

    /**
     * Each field takes its stored value or a default: null for strings, 0 for ints, and -1 for
     * schoolId, so a fresh install reads as no school chosen.
     */
    AppSetting(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        nickname = prefs.getString("nickname", null);
        avatarResId = prefs.getInt("avatarResId", 0);
        schoolId = prefs.getLong("schoolId", -1);
        schoolName = prefs.getString("schoolName", null);
        schoolCode = prefs.getString("schoolCode", null);
        cityName = prefs.getString("cityName", null);
        defaultSchoolId = prefs.getString("defaultSchoolId", null);
        selectedTab = prefs.getInt("selectedTab", 0);
        newQuestionStart = prefs.getInt("newQuestionStart", 0);
        status = prefs.getInt("status", 0);
    }

    public synchronized void save() {
        // All ten fields are written in one edit, so any save stores every in-memory value,
        // including those changed by setters since the last save. apply() updates the preferences
        // in memory at once and writes them to disk in the background, so the caller is not
        // blocked.
        prefs.edit()
                .putString("nickname", nickname)
                .putInt("avatarResId", avatarResId)
                .putLong("schoolId", schoolId)
                .putString("schoolName", schoolName)
                .putString("schoolCode", schoolCode)
                .putString("cityName", cityName)
                .putString("defaultSchoolId", defaultSchoolId)
                .putInt("selectedTab", selectedTab)
                .putInt("newQuestionStart", newQuestionStart)
                .putInt("status", status)
                .apply();
    }

    /**
     * Sets the chosen school and its city and saves. The city code is where the school list of the area is
     * looked up, kept as defaultSchoolId.
     */
    public synchronized void saveSchool(String name, String code, long id, String cityName, String cityCode) {
        // The five arguments land in their fields, with cityCode going into defaultSchoolId.
        this.schoolName = name;
        this.schoolCode = code;
        this.schoolId = id;
        this.cityName = cityName;
        this.defaultSchoolId = cityCode;
        // save() writes every field, not just the school ones, so unsaved setter changes are
        // stored as well.
        save();
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * This setter and the ones below change memory only; callers must call save() afterwards to
     * keep the change.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * School code, city name and defaultSchoolId have no setters; saveSchool is the only way to
     * change them.
     */
    public String getSchoolCode() {
        return schoolCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDefaultSchoolId() {
        return defaultSchoolId;
    }

    /** The subject page last selected on the 驾考宝典 tab. */
    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getNewQuestionStart() {
        return newQuestionStart;
    }

    public void setNewQuestionStart(int newQuestionStart) {
        this.newQuestionStart = newQuestionStart;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
