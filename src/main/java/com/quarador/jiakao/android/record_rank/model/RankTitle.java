/*
 * A fixed set of leaderboard titles. Each constant pairs a numeric id with a drawable, a name and
 * the rule text shown under the name. getById turns a stored id back into a constant, and the
 * getters expose each part for display.
 */
package com.quarador.jiakao.android.record_rank.model;

import com.quarador.jiakao.android.R;

/** The leaderboard titles a user earns from the last day's exams (RankTitleManager's rules); ids are what is saved. */
public enum RankTitle {
    RANK_TITLE_DEFAULT(0, R.drawable.jiakao_ic_phb_title_default, "驾考新人", "每天考一考，头衔等你拿"),
    RANK_TITLE1(1, R.drawable.jiakao_ic_phb_title_wave, "过山车", "一天之内成绩起伏超过30分"),
    RANK_TITLE2(2, R.drawable.jiakao_ic_phb_title_rise, "步步高升", "最高分比前一天更高"),
    RANK_TITLE3(3, R.drawable.jiakao_ic_phb_title_pass, "及格达人", "最近一天考过及格成绩"),
    RANK_TITLE4(4, R.drawable.jiakao_ic_phb_title_pass3, "稳拿驾照", "最近一天3次及以上及格");

    /**
     * This is kept apart from ordinal(), so reordering the constants does not change which title a
     * stored id maps to.
     */
    private final int id;
    private final int image;
    private final String title;
    private final String subTitle;

    RankTitle(int id, int image, String title, String subTitle) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
    }

    /** The title of a saved id; an unknown id gives the default. */
    public static RankTitle getById(int id) {
        // This scans all five constants in declaration order; if two shared an id, the first
        // declared would win.
        for (RankTitle title : values()) {
            if (title.id == id) {
                return title;
            }
        }
        // Example: a stored id of 7 matches no constant and returns RANK_TITLE_DEFAULT, so callers
        // never get null.
        return RANK_TITLE_DEFAULT;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
