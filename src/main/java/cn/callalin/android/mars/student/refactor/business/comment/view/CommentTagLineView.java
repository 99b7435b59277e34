/*
 * A LinearLayout inflated from mars_student__comment_tag_line. After inflation it looks up a
 * LinearLayout by id into the root field, and otherwise only returns itself as its BaseView.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommentTagLineView extends LinearLayout implements BaseView {
    private LinearLayout root;

    public CommentTagLineView(Context context) {
        super(context);
    }

    public CommentTagLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars_student__comment_tag_line to be this class.
     */
    public static CommentTagLineView createFromGroup(ViewGroup parent) {
        return (CommentTagLineView) ViewUtils.inflateWithParent(parent, R.layout.mars_student__comment_tag_line);
    }

    public static CommentTagLineView createFromContext(Context context) {
        return (CommentTagLineView) ViewUtils.inflateWithContext(context, R.layout.mars_student__comment_tag_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once inflation has added the children, which is why the lookup is not in the
        // constructors.
        initView();
    }

    private void initView() {
        // The id belongs to another library's R class; findViewById checks this view and its
        // subtree, and yields null if no view has that id.
        root = (LinearLayout) findViewById(cn.callalin.android.pay.R.id.root);
    }

    @Override
    public View getView() {
        return this;
    }
}
