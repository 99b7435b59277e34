/*
 * Inflates the comment-guide dialog layout and exposes its close image and comment text view,
 * bound by id once inflation finishes, through getters and through BaseView's getView, which
 * returns the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogCommentGuideView extends LinearLayout implements BaseView {
    private ImageView ivClose;
    private TextView tvComment;

    public DialogCommentGuideView(Context context) {
        super(context);
    }

    public DialogCommentGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogCommentGuideView inflateInto(ViewGroup parent){
        // The cast succeeds only if dialog_comment_guide's root element is this class, otherwise
        // ClassCastException is thrown.
        return (DialogCommentGuideView) ViewUtils.inflate(parent,R.layout.dialog_comment_guide);
    }

    public static DialogCommentGuideView inflateFromContext(Context context){
        return (DialogCommentGuideView) ViewUtils.inflate(context,R.layout.dialog_comment_guide);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation completes, so the lookups happen here; until then,
        // or for a view built by a constructor alone, both getters return null.
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        ivClose = (ImageView)findViewById(R.id.iv_close);
        tvComment = (TextView)findViewById(R.id.tv_comment);
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    @Override
    public View getView() {
        return this;
    }
}
