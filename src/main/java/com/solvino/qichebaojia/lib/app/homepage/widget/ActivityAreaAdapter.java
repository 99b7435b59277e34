/*
 * Binds the featured page's activity-area ads into a RecyclerView, one card per handler, each
 * showing the ad's title. A tap records a user-behaviour event against the page's stat provider
 * and then fires the ad's own click statistic. The list is kept as given, not copied, so the
 * caller must use the adapter's notify methods after changing it.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.List;

/** The featured page's activity area: one card per activity ad; a tap opens the ad. */
public class ActivityAreaAdapter extends RecyclerView.Adapter<ActivityAreaAdapter.ViewHolder> {
    private final UserBehaviorStatProvider statProvider;
    /**
     * The same list object the caller passed; getItemCount reads its size at the time of the call.
     */
    private final List<AdItemHandler> list;

    public ActivityAreaAdapter(UserBehaviorStatProvider statProvider, List<AdItemHandler> list) {
        this.statProvider = statProvider;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__homepage_activity_area_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // item is final so that the listener holds this position's handler rather than looking it
        // up again later.
        final AdItemHandler item = list.get(position);
        holder.tvTitle.setText(item.getAdTitle());
        // A fresh listener on every bind, so a recycled card never keeps the previous item's
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The behaviour event is logged before the ad's click statistic fires.
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击活动专区");
                item.fireClickStatistic();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_homepage_activity_area_title);
        }
    }
}
