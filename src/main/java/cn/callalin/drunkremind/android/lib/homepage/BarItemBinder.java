/*
 * MultiType binder that shows a BarItem as a heading row: the title text, and a "more" label whose
 * visibility follows isShowMore.
 */
package cn.callalin.drunkremind.android.lib.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.BarItem;
import me.drakeet.multitype.ItemViewBinder;

/**
 * A section heading in a car list.
 */
public class BarItemBinder extends ItemViewBinder<BarItem, BarItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__bar_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BarItem item) {
        holder.title.setText(item.getTitle());
        // Visibility is set both ways on every bind, because a recycled row keeps whatever its
        // last item left.
        holder.more.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView more;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on each bind.
            title = (TextView) itemView.findViewById(R.id.tv_bar_title);
            more = (TextView) itemView.findViewById(R.id.tv_bar_more);
        }
    }
}
