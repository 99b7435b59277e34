/*
 * Lets the "more" row query and flip the list's expanded state.
 */
package examproject;

/** The open/closed state of the 科二/科三 exam-project list, which the "more" row toggles. */
public interface ExamProjectStatusListener {
    boolean isExpanded();

    void expand();

    void collapse();
}
