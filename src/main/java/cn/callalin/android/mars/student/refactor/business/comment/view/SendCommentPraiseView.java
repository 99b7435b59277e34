/*
 * An aspect row that finds its title and its choice group by id once inflated and hands them out.
 * The caller sets the text and reads the choice.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;

import com.quarador.jiakao.android.R;

/**
 * One aspect row of the write-comment form: its title and the 赞 / 一般 / 差 choices.
 */
public class SendCommentPraiseView extends LinearLayout {
    private TextView tvTitle;
    private SelectLinearLayout llSelect;

    public SendCommentPraiseView(Context context) {
        super(context);
    }

    public SendCommentPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Both views are null until inflation finishes, and they stay null if this row is created
        // in code without its layout.
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llSelect = (SelectLinearLayout) findViewById(R.id.ll_select);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public SelectLinearLayout getLlSelect() {
        return llSelect;
    }
}
