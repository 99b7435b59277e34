/*
 * One indicator item for the comment list: a RelativeLayout with a name label, a count label and
 * an underline view. They are bound by id after inflation and exposed through getters, so callers
 * set the texts and show or hide the line.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommentIndicatorItemView extends RelativeLayout implements BaseView {

    private TextView name;
    private TextView count;
    private View line;

    public CommentIndicatorItemView(Context context) {
        super(context);
    }

    public CommentIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars_student__comment_indicator_item to be this class; the
     * context factory below has the same requirement.
     */
    public static CommentIndicatorItemView createFromGroup(ViewGroup parent) {
        return (CommentIndicatorItemView) ViewUtils.inflateWithParent(parent, R.layout.mars_student__comment_indicator_item);
    }

    public static CommentIndicatorItemView createFromContext(Context context) {
        return (CommentIndicatorItemView) ViewUtils.inflateWithContext(context, R.layout.mars_student__comment_indicator_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation has added the children, which the constructors cannot see yet.
        initView();
    }

    private void initView() {
        // The name id comes from a different library's R class than the other two ids;
        // findViewById returns null when this layout has no view with that id.
        name = (TextView) findViewById(cn.callalin.takepicture.lib.R.id.name);
        count = (TextView) findViewById(R.id.count);
        line = findViewById(R.id.indicator_line);
    }

    public TextView getName() {
        return name;
    }

    public TextView getCount() {
        return count;
    }

    public View getLine() {
        return line;
    }

    @Override
    public View getView() {
        return this;
    }
}
