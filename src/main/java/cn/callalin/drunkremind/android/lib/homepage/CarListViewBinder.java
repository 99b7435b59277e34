/*
 * MultiType binder that fills one car row from a CarInfo and wires two clicks. Tapping the row
 * logs a statistics event under statName and then calls the car listener. The inquiry button calls
 * the inquiry listener or, without one, opens a lowest-price ClueDialogFragment through
 * fragmentManager. The constructor fixes the divider, price and host; the setters change fields
 * read on every bind, so set them before rows bind or rebind the rows afterwards.
 */
package cn.callalin.drunkremind.android.lib.homepage;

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

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.DateUtils2;
import image.ImageLoader;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One used car in a list: picture, name, registration and mileage, price, and optionally an inquiry
 * button and the bargain and consignment tags. Without an inquiry listener the button opens the
 * lowest-price inquiry dialog.
 */
public class CarListViewBinder extends ItemViewBinder<CarInfo, CarListViewBinder.ViewHolder> {

    public interface OnCarClickListener {
        void onCarClick(Context context, CarInfo carInfo);
    }

    public interface OnInquiryClickListener {
        void onInquiryClick(CarInfo carInfo);
    }

    private final Activity activity;
    private final String statName;
    private final boolean showDivider;
    private final boolean showPrice;
    private final FragmentManager fragmentManager;
    /**
     * These three start false, so the button and both tags stay hidden until their setters are
     * called.
     */
    private boolean showInquiryButton;
    private boolean showConsignmentTag;
    private boolean showBargainTag;
    private OnCarClickListener onCarClickListener;
    private OnInquiryClickListener onInquiryClickListener;

    public CarListViewBinder(Activity activity, String statName, boolean showDivider, boolean showPrice,
                             FragmentManager fragmentManager) {
        this.activity = activity;
        this.statName = statName;
        this.showDivider = showDivider;
        this.showPrice = showPrice;
        this.fragmentManager = fragmentManager;
    }

    public void setOnCarClickListener(OnCarClickListener listener) {
        this.onCarClickListener = listener;
    }

    public void setOnInquiryClickListener(OnInquiryClickListener listener) {
        this.onInquiryClickListener = listener;
    }

    public void setShowInquiryButton(boolean show) {
        this.showInquiryButton = show;
    }

    public void setShowConsignmentTag(boolean show) {
        this.showConsignmentTag = show;
    }

    public void setShowBargainTag(boolean show) {
        this.showBargainTag = show;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__car_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CarInfo car) {
        // Skipped when the car has no image object; the row loads car.image.small.
        if (car.image != null) {
            ImageLoader.displayImage(holder.carImage, car.image.small);
        }
        // For example, short name X, year 2016 and model 1.6L give "X 2016款 1.6L". A null year
        // gives "X 1.6L", and a null year and model give "X " with its trailing space.
        holder.name.setText(car.getDisplayShortName() + " " + (car.year != null ? car.year + "款 " : "")
                + (car.modelName == null ? "" : car.modelName));
        // Registration date and mileage are joined by " | "; their formatting is left to
        // DateUtils2 and CarInfo.
        holder.info.setText(DateUtils2.formatDate(car.boardTime) + " | " + car.getDisplayedMileage());
        // A null price clears the text, so a recycled row does not keep the last car's price;
        // otherwise the text comes from getOnSalePrice(2).
        holder.price.setText(car.price == null ? "" : car.getOnSalePrice(2));
        // Visibility follows the binder-wide flag, not the car; with showPrice false the text is
        // still set but hidden.
        holder.price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // The bargain tag follows only the flag, while the consignment tag also needs
        // car.consignment to be true.
        holder.bargainTag.setVisibility(showBargainTag ? View.VISIBLE : View.GONE);
        holder.consignmentTag.setVisibility(showConsignmentTag && car.consignment ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        holder.inquiry.setVisibility(showInquiryButton ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on every bind, so they capture this row's car rather than the one
        // a recycled holder showed before. They are set even while the button is hidden.
        holder.inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener takes precedence over the default dialog. With neither a listener
                // nor a fragmentManager, the tap does nothing.
                if (onInquiryClickListener != null) {
                    onInquiryClickListener.onInquiryClick(car);
                } else if (fragmentManager != null) {
                    ClueDialogFragment.newInstance(ClueDialogFragment.TYPE_BEST_PRICE_INQUIRY, car).show(fragmentManager, null);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even without a car listener; a statName of
                // "home" logs "home-点击车源".
                StatisticsUtils.onEvent("optimus", statName + "-点击车源");
                if (onCarClickListener != null) {
                    // The activity from the constructor is passed as the context, not the view's
                    // own context.
                    onCarClickListener.onCarClick(activity, car);
                }
            }
        });
    }

    /**
     * Each row view is found once, when the holder is created, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView carImage;
        final TextView name;
        final TextView info;
        final TextView price;
        final TextView bargainTag;
        final TextView consignmentTag;
        final TextView inquiry;
        final View divider;

        ViewHolder(View itemView) {
            super(itemView);
            carImage = (ImageView) itemView.findViewById(R.id.iv_car);
            name = (TextView) itemView.findViewById(R.id.tv_car_name);
            info = (TextView) itemView.findViewById(R.id.tv_car_info);
            price = (TextView) itemView.findViewById(R.id.tv_car_price);
            bargainTag = (TextView) itemView.findViewById(R.id.tv_bargain_tag);
            consignmentTag = (TextView) itemView.findViewById(R.id.tv_consignment_tag);
            inquiry = (TextView) itemView.findViewById(R.id.tv_inquiry);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
