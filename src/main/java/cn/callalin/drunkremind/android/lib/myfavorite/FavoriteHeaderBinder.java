/*
 * MultiType binder that maps a FavoriteHeader to a row inflated from optimus__favorite_header. The
 * header has no data, so binding sets nothing and the holder keeps no view references.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteHeader;
import me.drakeet.multitype.ItemViewBinder;

/**
 * The heading above the favourite cars.
 */
public class FavoriteHeaderBinder extends ItemViewBinder<FavoriteHeader, FavoriteHeaderBinder.ViewHolder> {

    public FavoriteHeaderBinder(Activity activity) {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so RecyclerView attaches the view itself while the
        // parent's layout params still apply.
        return new ViewHolder(inflater.inflate(R.layout.optimus__favorite_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FavoriteHeader item) {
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
