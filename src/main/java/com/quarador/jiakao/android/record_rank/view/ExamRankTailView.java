/*
 * The footer row shown after the leaderboard entries, inflated from exam_rank_tail_view; its
 * single getter finds the time text by id each time it is called.
 */
package com.quarador.jiakao.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/** The leaderboard list's tail: the user's day in the app. */
public class ExamRankTailView extends LinearLayout implements BaseView {
    public ExamRankTailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This inflates the same way as the other list rows: the parent is used for layout params and
     * the row is not attached. The cast requires the layout root to be this class.
     */
    public static ExamRankTailView newInstance(ViewGroup parent) {
        return (ExamRankTailView) LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_rank_tail_view, parent, false);
    }

    public TextView getTime() {
        return findViewById(R.id.exam_rank_tail_time);
    }

    @Override
    public View getView() {
        return this;
    }
}
