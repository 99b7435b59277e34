/*
 * The layout of the leaderboard picture that is shared, holding the title's picture, name and
 * description, the user's avatar and name, and their rank, score and time. create inflates it with
 * no parent, so this code never places it in a window. The getters find each child by id on every
 * call.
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

/** The leaderboard picture that is shared: title, user, rank, score and time. */
public class RankShareView extends LinearLayout implements BaseView {
    public RankShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Because the parent is null, the root's XML width and height are not turned into layout
     * params, and the view has no size until the caller measures and lays it out.
     */
    public static RankShareView create(android.app.Activity activity) {
        return (RankShareView) LayoutInflater.from(activity).inflate(R.layout.rank_share_view, null, false);
    }

    public ImageView getTitleImage() {
        return findViewById(R.id.rank_share_title_image);
    }

    public TextView getTitleText() {
        return findViewById(R.id.rank_share_title);
    }

    public TextView getTitleDesc() {
        return findViewById(R.id.rank_share_title_desc);
    }

    public CallalinImageView getUserHeadImg() {
        return findViewById(R.id.rank_share_head);
    }

    public TextView getUserNickname() {
        return findViewById(R.id.rank_share_nickname);
    }

    public TextView getExamRank() {
        return findViewById(R.id.rank_share_rank);
    }

    /**
     * The score comes as a container plus its text, so the whole score block can be hidden apart
     * from the text.
     */
    public LinearLayout getScoreMask() {
        return findViewById(R.id.rank_share_score_mask);
    }

    public TextView getExamScore() {
        return findViewById(R.id.rank_share_score);
    }

    public TextView getExamTime() {
        return findViewById(R.id.rank_share_time);
    }

    @Override
    public View getView() {
        return this;
    }
}
