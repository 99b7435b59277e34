/*
 * One page of the title pager in the leaderboard head, inflated from rank_header_item_view. Its
 * getters find the title picture and name by id on each call, so whoever fills the page can set
 * them.
 */
package com.quarador.jiakao.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/** A page of the head's title pager: the title's picture and name. */
public class RankHeaderItemView extends LinearLayout implements BaseView {
    public RankHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is named create rather than newInstance like the list rows, but it inflates the same
     * way: the parent is used for layout params and the view is not attached.
     */
    public static RankHeaderItemView create(ViewGroup parent) {
        return (RankHeaderItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_header_item_view, parent, false);
    }

    public CallalinImageView getImageIcon() {
        return findViewById(R.id.rank_title_icon);
    }

    public TextView getTitle() {
        return findViewById(R.id.rank_title_text);
    }

    @Override
    public View getView() {
        return this;
    }
}
