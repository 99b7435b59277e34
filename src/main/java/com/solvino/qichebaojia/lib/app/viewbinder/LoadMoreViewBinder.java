/*
 * Renders the footer's state as one line of text: the three non-data statuses each get a fixed
 * message, and every other status falls to the default, which picks the more-to-load or
 * nothing-more message by getHasMore().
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

/** Shows a LoadMoreItem as one line of text. */
public class LoadMoreViewBinder extends ItemViewBinder<LoadMoreItem, LoadMoreViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.mcbd__load_more_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMoreItem item) {
        // Switching on a null status throws NullPointerException, so setStatus must never be given
        // null.
        switch (item.getStatus()) {
            case ON_LOADING:
                holder.text.setText("正在加载…");
                break;
            case ERROR:
                holder.text.setText("加载失败");
                break;
            case NO_NETWORK:
                holder.text.setText("网络不给力");
                break;
            default:
                holder.text.setText(item.getHasMore() ? "上拉加载更多" : "没有更多了");
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            text = (TextView) itemView;
        }
    }
}
