/*
 * Holds the CommentView it was made with, the view a CommentManager reports to.
 */
package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.mars.student.manager.CommentManager;
import commentview.CommentView;

public class CommentManagerImpl implements CommentManager {
    private final CommentView view;

    public CommentManagerImpl(CommentView view) {
        this.view = view;
    }
}
