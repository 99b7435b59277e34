/*
 * Lists the places where a festival image can appear; FestivalImageView records which of them it
 * was last given.
 */
package cn.callalin.android.mars.student.refactor.business.festival;

/**
 * 节日活动图片展示的位置
 */
public enum Festival {
    SCHOOL_LIST,
    COACH_LIST,
    SEARCH,
    HELP_FIND_SCHOOL,
    SCHOOL_DETAIL_NAME,
    SCHOOL_DETAIL_COURSE,
    COACH_DETAIL_NAME,
    COACH_DETAIL_COURSE
}
