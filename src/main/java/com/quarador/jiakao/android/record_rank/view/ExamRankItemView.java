/*
 * The row view of the exam leaderboard list, inflated from exam_rank_item_view, which hands its
 * child widgets to whatever binds the row's data. Each getter looks its child up by id on every
 * call instead of caching it, so the layout must contain every id or that getter returns null.
 * getView returns the row itself to meet the BaseView contract of the MVP framework.
 */
package com.quarador.jiakao.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/** A ranked user's row: rank, avatar, name, gender, distance, score, time, likes and PK. */
public class ExamRankItemView extends LinearLayout implements BaseView {
    public ExamRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent is passed only so the layout's params are built for it, with attachToRoot false,
     * so adding the row is left to the caller. The cast holds only while the layout's root is this
     * class.
     */
    public static ExamRankItemView newInstance(ViewGroup parent) {
        return (ExamRankItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_rank_item_view, parent, false);
    }

    public TextView getUserRank() {
        return findViewById(R.id.exam_rank_rank);
    }

    public CallalinImageView getUserHead() {
        return findViewById(R.id.exam_rank_head);
    }

    public TextView getUserNickname() {
        return findViewById(R.id.exam_rank_nickname);
    }

    public ImageView getUserGender() {
        return findViewById(R.id.exam_rank_gender);
    }

    public TextView getUserDistance() {
        return findViewById(R.id.exam_rank_distance);
    }

    public TextView getExamScore() {
        return findViewById(R.id.exam_rank_score);
    }

    public TextView getExamTime() {
        return findViewById(R.id.exam_rank_time);
    }

    /**
     * The like control comes in three parts: its container, its icon text and its count, so each
     * can be changed on its own.
     */
    public LinearLayout getZanMask() {
        return findViewById(R.id.exam_rank_zan_mask);
    }

    public TextView getZanImage() {
        return findViewById(R.id.exam_rank_zan_image);
    }

    public TextView getZanCount() {
        return findViewById(R.id.exam_rank_zan_count);
    }

    public TextView getBtnPk() {
        return findViewById(R.id.exam_rank_pk);
    }

    @Override
    public View getView() {
        return this;
    }
}
