/*
 * Holds one process-wide note of where the current bind-coach flow was entered from. The constants
 * are the tags callers pass to setSource before the flow, and later code reads the tag back with
 * getSource.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

/**
 * 绑教练的来源管理
 */
public class BindCoachSourceManager {
    public static final String BIND_COACH_K2 = "zalroNex-k2";
    public static final String BIND_COACH_K3 = "zalroNex-k3";
    public static final String BIND_COACH_MY_PAGE = "zalroNex-myPage";
    public static final String BIND_COACH_DETAIL_MY_COACH = "zalroNex-detail-myCoach";
    public static final String BIND_COACH_LIST_MY_COACH = "zalroNex-list-myCoach";
    public static final String BIND_COACH_COACH_DETAIL = "zalroNex-coachDetail";

    private static BindCoachSourceManager instance = new BindCoachSourceManager();
    /**
     * Null until the first setSource; each call overwrites the previous value, so the last caller
     * wins.
     */
    private String source;

    public static BindCoachSourceManager getInstance() {
        return instance;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
