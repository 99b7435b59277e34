/*
 * A single tag chip inflated from send_comment_tag_item. The root is itself an AppCompatTextView.
 * onFinishInflate looks up the view with id tv and keeps it for getTv, and getView returns the
 * chip itself for BaseView.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SendCommentTagItemView extends AppCompatTextView implements BaseView {
    public SendCommentTagItemView(Context context) {
        super(context);
    }

    public SendCommentTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SendCommentTagItemView inflateFromParent(ViewGroup viewGroup) {
        return (SendCommentTagItemView) ViewUtils.inflateWithParent(viewGroup, R.layout.send_comment_tag_item);
    }

    public static SendCommentTagItemView inflateFromContext(Context context) {
        return (SendCommentTagItemView) ViewUtils.inflate(context, R.layout.send_comment_tag_item);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private TextView tv;
    private void initView() {
        // findViewById also checks the view it is called on, and a text view has no children. So
        // tv is this view when the root's id is tv, and null otherwise.
        tv = (TextView)findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }
}
