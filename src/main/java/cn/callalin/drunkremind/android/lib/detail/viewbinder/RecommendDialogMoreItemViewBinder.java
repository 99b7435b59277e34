/*
 * MultiType binder for the trailing "more" row of the recommendation list. It inflates a fixed
 * layout and makes the whole row a click target that calls the listener given to the constructor.
 * The row shows no data from its item.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.RecommendDialogMoreItem;
import me.drakeet.multitype.ItemViewBinder;

/**
 * The "more" row at the end of the recommended cars.
 */
public class RecommendDialogMoreItemViewBinder extends ItemViewBinder<RecommendDialogMoreItem, RecommendDialogMoreItemViewBinder.ViewHolder> {

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    private final OnMoreClickListener listener;

    public RecommendDialogMoreItemViewBinder(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__recommend_dialog_more_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendDialogMoreItem item) {
        // A new listener is set on every bind and replaces the one from the row's earlier use, so
        // a recycled row calls the listener once per tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the row then ignores taps.
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * No view references are kept, because the click goes on itemView itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
