package cn.callalin.android.mars.student.manager;

/**
 * Loads comments for a CommentView; the answers go to the view the manager was made with.
 */
public interface CommentManager {
}
