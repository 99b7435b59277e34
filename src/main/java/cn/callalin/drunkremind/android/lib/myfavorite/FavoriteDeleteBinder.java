/*
 * MultiType binder that draws one favourite car row from a FavoriteCarItem and reports taps on the
 * row's delete text to an OnDeleteListener. Rows are recycled, so onBindViewHolder resets the
 * image and overwrites every text on each bind. The listener is read when the tap happens, so
 * setting it after binding still takes effect. The activity is the context handed to the listener.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteCarItem;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.DateUtils2;
import image.ImageLoader;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One favourite car with a delete button. Until the car is looked up the row names only its id.
 */
public class FavoriteDeleteBinder extends ItemViewBinder<FavoriteCarItem, FavoriteDeleteBinder.ViewHolder> {

    /**
     * Receives the activity and the tapped row's item, so the receiver can remove that favourite.
     */
    public interface OnDeleteListener {
        void onDeleteClicked(Context context, FavoriteCarItem item);
    }

    private final Activity activity;
    /**
     * May stay null; taps are then ignored.
     */
    private OnDeleteListener onDeleteListener;

    public FavoriteDeleteBinder(Activity activity, String statName, FragmentManager fragmentManager) {
        this.activity = activity;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__favorite_car_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FavoriteCarItem item) {
        CarInfo car = item.getCarInfo();
        // Cleared first so a recycled row never keeps the previous car's picture, including when
        // the new car has no image.
        holder.carImage.setImageDrawable(null);
        if (car == null) {
            // Without looked-up car info, the name shows the favourite's carid (for example "车源
            // 123") and the other texts are emptied. The favourite entity must therefore be set.
            holder.name.setText("车源 " + item.getFavoriteEntity().carid);
            holder.info.setText(null);
            holder.price.setText(null);
        } else {
            if (car.image != null) {
                ImageLoader.displayImage(holder.carImage, car.image.small);
            }
            // Joins the series name, then the year with 款 when it is known, then the model name.
            // For example, year 2016 gives "<series> 2016款 <model>", and a null year drops that
            // part.
            holder.name.setText(car.getDisplayShortName() + " " + (car.year != null ? car.year + "款 " : "")
                    + (car.modelName == null ? "" : car.modelName));
            // formatDate returns an empty string when boardTime is null, so the text then begins
            // with " | ".
            holder.info.setText(DateUtils2.formatDate(car.boardTime) + " | " + car.getDisplayedMileage());
            // getOnSalePrice(2) shows 125000 yuan as "12.50万". The null check avoids showing the
            // unit "万" alone.
            holder.price.setText(car.price == null ? "" : car.getOnSalePrice(2));
        }
        // A new listener on every bind captures this row's item, so a recycled holder reports the
        // car it shows now.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClicked(activity, item);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView carImage;
        final TextView name;
        final TextView info;
        final TextView price;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            carImage = (ImageView) itemView.findViewById(R.id.iv_car);
            name = (TextView) itemView.findViewById(R.id.tv_car_name);
            info = (TextView) itemView.findViewById(R.id.tv_car_info);
            price = (TextView) itemView.findViewById(R.id.tv_car_price);
            delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
