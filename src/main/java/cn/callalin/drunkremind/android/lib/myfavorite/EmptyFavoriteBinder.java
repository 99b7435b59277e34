/*
 * MultiType binder that maps an EmptyFavoriteItem to a row inflated from optimus__favorite_empty.
 * The row is static, so binding sets nothing and the holder keeps no view references.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.EmptyFavoriteItem;
import me.drakeet.multitype.ItemViewBinder;

/**
 * The row shown when there are no favourite cars.
 */
public class EmptyFavoriteBinder extends ItemViewBinder<EmptyFavoriteItem, EmptyFavoriteBinder.ViewHolder> {

    public EmptyFavoriteBinder(Activity activity) {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so RecyclerView adds the view itself while the
        // parent's layout params still apply.
        return new ViewHolder(inflater.inflate(R.layout.optimus__favorite_empty, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyFavoriteItem item) {
    }

    /**
     * Holds only the inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
