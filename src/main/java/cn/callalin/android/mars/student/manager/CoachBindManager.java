package cn.callalin.android.mars.student.manager;

/**
 * Binds the student to a coach; the answer goes to the CoachBindView the manager was made with.
 */
public interface CoachBindManager {
    void zalroNex(String coachName, String coachPhone, String studentName);
}
