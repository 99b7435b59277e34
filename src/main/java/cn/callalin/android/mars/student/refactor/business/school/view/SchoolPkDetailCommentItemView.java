/*
 * Row of the school comparison page with two text views, one for each side. They are found after
 * inflation and filled by the caller.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One label row of the school comparison: whether each school has the label, left and right.
 */
public class SchoolPkDetailCommentItemView extends LinearLayout implements BaseView {
    private TextView tv1;
    private TextView tv2;

    public SchoolPkDetailCommentItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailCommentItemView inflate(ViewGroup parent) {
        // Only a parent-based factory exists. The result is cast to this class, so the root of
        // school_pk_detail_comment_item must be one.
        return (SchoolPkDetailCommentItemView) ViewUtils.inflate(parent, R.layout.school_pk_detail_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // No casts are written because findViewById is generic here. The field types fix the
        // target, so a non-TextView at tv_1 or tv_2 fails at assignment.
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    @Override
    public View getView() {
        return this;
    }
}
