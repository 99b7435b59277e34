/*
 * Declares the coach bind and unbind calls a screen makes; each returns nothing and answers
 * through the view instead.
 */
package cn.callalin.android.mars.student.manager;

/**
 * Binds the student to a coach; the answer goes to the CoachBindView the manager was made with.
 */
public interface CoachBindManager {
    void bindCoach(String coachName, String coachPhone, String studentName);

    /** Ends the binding with this id; the view hears onUnbindCoachResult, or the failure. */
    void unbind(long bindId);
}
