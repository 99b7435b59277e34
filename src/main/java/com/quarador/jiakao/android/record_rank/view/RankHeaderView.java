/*
 * The head of the leaderboard page. It holds the user's own entry, the pager of earned titles with
 * left and right arrows and a share button, and a text ad area. It has no inflate factory and only
 * the XML constructor, so it is placed in a layout and found there. Every getter runs findViewById
 * on each call, so callers that use a widget often can keep the result instead of repeating the
 * lookup.
 */
package com.quarador.jiakao.android.record_rank.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/** The leaderboard head: the user's own line, their title pager with its arrows and share, and a text ad. */
public class RankHeaderView extends LinearLayout implements BaseView {
    /**
     * Only the two-argument constructor exists, so this view is built from XML and not in code.
     */
    public RankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView getImageBg() {
        return findViewById(R.id.rank_header_bg);
    }

    /**
     * The outer container of the user's own entry; getUserInfoMask below returns the inner block,
     * so each level can be handled on its own.
     */
    public LinearLayout getMySelfMask() {
        return findViewById(R.id.rank_header_myself);
    }

    public LinearLayout getUserInfoMask() {
        return findViewById(R.id.rank_header_user_info);
    }

    public CallalinImageView getUserHead() {
        return findViewById(R.id.rank_header_head);
    }

    public TextView getUserNickname() {
        return findViewById(R.id.rank_header_nickname);
    }

    public TextView getExamTime() {
        return findViewById(R.id.rank_header_time);
    }

    public LinearLayout getScoreMask() {
        return findViewById(R.id.rank_header_score_mask);
    }

    public TextView getExamScore() {
        return findViewById(R.id.rank_header_score);
    }

    /**
     * This returns the child with id rank_header_rank, typed as a TextView.
     */
    public TextView getBtnPk() {
        return findViewById(R.id.rank_header_rank);
    }

    public LinearLayout getZanMask() {
        return findViewById(R.id.rank_header_zan_mask);
    }

    public TextView getZanCount() {
        return findViewById(R.id.rank_header_zan_count);
    }

    /**
     * The two arrows sit on either side of the pager returned by getViewPager; moving the pager's
     * current page when one is pressed is left to the caller.
     */
    public TextView getBtnChangeLeft() {
        return findViewById(R.id.rank_header_left);
    }

    public ViewPager getViewPager() {
        return findViewById(R.id.rank_header_pager);
    }

    public TextView getBtnChangeRight() {
        return findViewById(R.id.rank_header_right);
    }

    public TextView getRankShare() {
        return findViewById(R.id.rank_header_share);
    }

    /**
     * The ad area comes as a container plus its text and label, so the whole block can be shown or
     * hidden while the text and label are filled separately.
     */
    public LinearLayout getAdTextMask() {
        return findViewById(R.id.rank_header_ad);
    }

    public TextView getAdText() {
        return findViewById(R.id.rank_header_ad_text);
    }

    public TextView getAdLabel() {
        return findViewById(R.id.rank_header_ad_label);
    }

    @Override
    public View getView() {
        return this;
    }
}
