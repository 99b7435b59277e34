/*
 * Turns a HeaderItem into its row for a MultiType RecyclerView adapter: onCreateViewHolder
 * inflates the header layout once per holder, and onBindViewHolder copies the item's text and
 * flags into the views that the holder looked up.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import me.drakeet.multitype.ItemViewBinder;

/** Shows a HeaderItem. */
public class HeaderViewBinder extends ItemViewBinder<HeaderItem, HeaderViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are read against it.
        return new ViewHolder(inflater.inflate(R.layout.mcbd__header_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderItem item) {
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        // Each visibility is set both ways on every bind because holders are recycled: setting
        // only VISIBLE would leave a view hidden by an earlier item.
        holder.subtitle.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
        holder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        holder.arrow.setVisibility(item.showArrow ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final View divider;
        final View arrow;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_header_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_header_item_subtitle);
            divider = itemView.findViewById(R.id.v_header_item_divider);
            arrow = itemView.findViewById(R.id.tv_header_item_arrow);
        }
    }
}
