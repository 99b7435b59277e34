/*
 * A placeholder row inflated from list_empty_view for a leaderboard with no entries; it exposes no
 * widgets and only returns itself as the BaseView.
 */
package com.quarador.jiakao.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/** The leaderboard list with nobody on it. */
public class ListEmptyView extends LinearLayout implements BaseView {
    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is not attached to the parent; the caller adds it.
     */
    public static ListEmptyView newInstance(ViewGroup parent) {
        return (ListEmptyView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_view, parent, false);
    }

    @Override
    public View getView() {
        return this;
    }
}
