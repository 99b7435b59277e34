/*
 * Keeps its own copy of the car list, inflates one page per car on demand and removes it when the
 * pager destroys it. Header scroll reaches the pages two ways: setOffset stores the value that
 * newly made pages start from, and adjustView can be called directly on an existing page's views.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the pager
 * rebuild every page from the current list and the stored offset.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.UiUtils;

/**
 * The compared cars as pager pages, two to a screen (halfPage): picture and name. As the header
 * collapses (scrollY up to 85dp) the picture fades out and the name stays.
 */
public class CompositeCompareCarPagerAdapter extends PagerAdapter {
    /** A tap on a compared car. */
    public interface onCarListener {
        void onClickCar(int position, CarEntity car);
    }

    private final ViewPager pager;
    private final boolean halfPage;
    private final List<CarEntity> cars = new ArrayList<>();
    private onCarListener listener;
    /**
     * The last header scroll given to setOffset, in pixels. It is 0 until then, so pages made
     * first show their picture fully opaque.
     */
    private int offset;

    public CompositeCompareCarPagerAdapter(ViewPager pager, boolean halfPage) {
        this.pager = pager;
        this.halfPage = halfPage;
    }

    public void setOnCarListener(onCarListener listener) {
        this.listener = listener;
    }

    public void setCarList(List<CarEntity> carList) {
        // The list is copied, not kept, so later changes to the caller's list don't reach the
        // adapter until setCarList is called again. A null list empties it.
        cars.clear();
        if (carList != null) {
            cars.addAll(carList);
        }
        notifyDataSetChanged();
    }

    /** The car at the position, or null past either end. */
    public CarEntity getCar(int position) {
        // The bounds check lets callers pass any position, including -1, and get null back.
        return position >= 0 && position < cars.size() ? cars.get(position) : null;
    }

    /** The header's scroll, applied to pages made from now on. */
    public void setOffset(int scrollY) {
        offset = scrollY;
    }

    public void adjustView(View portrait, View title, int scrollY) {
        // progress is scroll as a share of 85dp, capped at 1. On a screen where 85dp is 255px, a
        // scrollY of 51 gives progress 0.2 and alpha 0.8, and any scrollY of 255 or more gives
        // alpha 0.
        float progress = Math.min(1f, (float) scrollY / UiUtils.dip2px(85.0F));
        if (portrait != null) {
            portrait.setAlpha(1f - progress);
        }
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public float getPageWidth(int position) {
        // With halfPage each page is half the pager's width, so two cars show side by side.
        return halfPage ? 0.5f : 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__composite_compare_car_item, container, false);
        final CarEntity car = cars.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.iv_composite_compare_car_item_image);
        TextView title = (TextView) view.findViewById(R.id.tv_composite_compare_car_item_title);
        ImageUtils.displayImage(image, car.getImageUrl());
        // The title is the serial name, a space, the year followed by 款, a space, then the model
        // name.
        title.setText(car.getSerialName() + " " + car.getYear() + "款 " + car.getName());
        // The stored offset is applied so that a page made while the header is collapsed matches
        // its neighbours.
        adjustView(image, title, offset);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position and car are captured when the page is made. Because POSITION_NONE
                    // rebuilds pages after any data change, they stay in step with the list.
                    listener.onClickCar(position, car);
                }
            }
        });
        // The view is added to the pager's container and returned as its own key, which
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
