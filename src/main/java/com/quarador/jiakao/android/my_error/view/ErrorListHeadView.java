/*
 * Holds the error list's header views for a presenter to fill. Inflation creates the children,
 * onFinishInflate looks each one up by id once, and the getters hand out those cached references.
 * The class sets no text, visibility or listener itself. The title row is an
 * ErrorListItemTitleView, and Android finishes inflating child views before their parent, so that
 * row's own fields are already set when this view looks it up.
 */
package com.quarador.jiakao.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The error book's head: the count of wrong questions over moving balls, 全部错题, today's errors and the course button, then the title row. */
public class ErrorListHeadView extends LinearLayout implements BaseView {
    private TextView errorCount;
    private View progress;
    private View errorBtn;
    private TextView courseButton;
    private View divider;
    private TextView errorTodayCount;
    private View errorTodayPractice;
    private View leftBall;
    private View rightBall;
    private View rightNormalBall;
    private View rightSmallBall;
    private View invertedTriangle;
    private View triangle;
    private ErrorListItemTitleView titleView;

    public ErrorListHeadView(Context context) {
        super(context);
    }

    public ErrorListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the header from the error_list_head layout under parent. Every getter below returns
     * null until that inflation has run onFinishInflate.
     */
    public static ErrorListHeadView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.error_list_head);
    }

    @Override
    protected void onFinishInflate() {
        // The super call must come first, because the lookups below rely on inflation having
        // finished. An id missing from the layout leaves its field null rather than failing here.
        super.onFinishInflate();
        errorCount = findViewById(R.id.error_head_count);
        progress = findViewById(R.id.error_head_progress);
        errorBtn = findViewById(R.id.error_head_all);
        courseButton = findViewById(R.id.error_head_course);
        divider = findViewById(R.id.error_head_divider);
        errorTodayCount = findViewById(R.id.error_head_today_count);
        errorTodayPractice = findViewById(R.id.error_head_today_practice);
        leftBall = findViewById(R.id.error_head_left_ball);
        rightBall = findViewById(R.id.error_head_right_ball);
        rightNormalBall = findViewById(R.id.error_head_right_normal_ball);
        rightSmallBall = findViewById(R.id.error_head_right_small_ball);
        invertedTriangle = findViewById(R.id.error_head_inverted_triangle);
        triangle = findViewById(R.id.error_head_triangle);
        // Cached as its own view type, so callers reach its sort menu and right-hand title through
        // its getters instead of searching this header for them.
        titleView = findViewById(R.id.error_head_title);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The getters only return the references cached at inflation. Calling one before
     * onFinishInflate yields null.
     */
    public TextView getErrorCount() {
        return errorCount;
    }

    public View getProgress() {
        return progress;
    }

    public View getErrorBtn() {
        return errorBtn;
    }

    public TextView getCourseButton() {
        return courseButton;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getErrorTodayCount() {
        return errorTodayCount;
    }

    public View getErrorTodayPractice() {
        return errorTodayPractice;
    }

    public View getLeftBall() {
        return leftBall;
    }

    public View getRightBall() {
        return rightBall;
    }

    public View getRightNormalBall() {
        return rightNormalBall;
    }

    public View getRightSmallBall() {
        return rightSmallBall;
    }

    public View getInvertedTriangle() {
        return invertedTriangle;
    }

    public View getTriangle() {
        return triangle;
    }

    public ErrorListItemTitleView getTitleView() {
        return titleView;
    }
}
