/*
 * Hosts a pager of cars above a scrollable comparison body and keeps them in step, where the pager
 * item at position i and the one at i+1 form the left and right of the pair being compared. Every
 * content refresh goes through one main-thread runnable, which reads the current pager position
 * together with the stored compare list, calculation config and recommendation list, then fills
 * the content layout and asks the presenter for recommendations for that pair. Scrolling the body
 * shrinks the car header and slides the versus icon upward. Recommendation results are applied
 * only while their two car ids still match the pair on screen.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.configuration.CompositeCompareCarPagerAdapter;
import com.solvino.qichebaojia.lib.app.configuration.presenter.GetRecommendSerialListByComparePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IGetRecommendSerialListByCompareView;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialAndScoreEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class CompositeCompareLayout extends FrameLayout implements IGetRecommendSerialListByCompareView {
    private static final String TAG = "CompositeCompareLayout";

    private NestedScrollView scrollView;
    private ImageView ivPk;
    private ViewPager pagerCar;
    private ConfigurationIndicatorView carIndicator;
    private View vCarDivider;
    private CompositeCompareContentLayout mContentLayout;
    private CompositeCompareCarPagerAdapter carAdapter;

    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList;
    private CalculateConfigEntity calculateConfigEntity;
    private List<SerialAndScoreEntity> recommendSeriesList;
    private GetRecommendSerialListByComparePresenter presenter;

    private CompositeCompareCarPagerAdapter.onCarListener onCarListener;

    /**
     * Shared refresh job; callers remove it before posting it, so several updates in a row
     * collapse into one run. It returns early until both the pager adapter and a compare list
     * exist.
     */
    private Runnable updateContentRunnable = new Runnable() {
        @Override
        public void run() {
            if (carAdapter == null || pagerCar == null || mContentLayout == null
                    || mCompareList == null) {
                return;
            }

            int currentItem = pagerCar.getCurrentItem();
            // The versus icon is hidden while the pager is being dragged and is shown again once
            // the content is rebuilt.
            ivPk.setVisibility(VISIBLE);

            // When the pager sits one past the last compare entry, step back one so the index
            // stays inside the list: with 3 entries and position 3, entry 2 and cars 2 and 3 are
            // used.
            if (mCompareList.size() == currentItem) {
                currentItem--;
            }

            CarEntity leftCar = carAdapter.getCar(currentItem);
            CarEntity rightCar = carAdapter.getCar(currentItem + 1);

            mContentLayout.setData(mCompareList.get(currentItem), leftCar, rightCar,
                    calculateConfigEntity, recommendSeriesList);

            if (leftCar != null && rightCar != null) {
                // The reply arrives in onGetRecommendSerialList or onGetRecommendSerialListError,
                // tagged with these two ids.
                presenter.getRecommnedSeiralList(leftCar.getId(), rightCar.getId());
            }
        }
    };

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_composite_compare, this);

        scrollView = (NestedScrollView) findViewById(R.id.sv_composite_compare);
        ivPk = (ImageView) findViewById(R.id.iv_composite_compare_pk);
        pagerCar = (ViewPager) findViewById(R.id.pager_composite_compare_car);
        carIndicator = (ConfigurationIndicatorView) findViewById(R.id.v_composite_compare_indicator);
        vCarDivider = findViewById(R.id.v_composite_compare_car_divider);
        mContentLayout = (CompositeCompareContentLayout) findViewById(R.id.v_composite_compare_content);

        // Keeps two pages on each side of the current one alive.
        pagerCar.setOffscreenPageLimit(2);
        pagerCar.setPageMargin(UiUtils.dip2px(10.0F));

        carAdapter = new CompositeCompareCarPagerAdapter(pagerCar, true);
        // During construction onCarListener is still null; setOnCarListener passes the real
        // listener to the adapter later.
        carAdapter.setOnCarListener(onCarListener);
        pagerCar.setAdapter(carAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (carAdapter != null) {
                    carAdapter.setOffset(scrollY);
                }

                // Each car page that is currently attached gets its image and title resized for
                // the new scroll offset.
                for (int i = 0; i < pagerCar.getChildCount(); i++) {
                    View child = pagerCar.getChildAt(i);
                    View ivPortrait = child.findViewById(R.id.iv_composite_compare_car_item_image);
                    View tvTitle = child.findViewById(R.id.tv_composite_compare_car_item_title);
                    if (carAdapter != null) {
                        carAdapter.adjustView(ivPortrait, tvTitle, scrollY);
                    }
                }

                ViewGroup.LayoutParams pagerCarLp = pagerCar.getLayoutParams();
                if (pagerCarLp != null) {
                    // The header loses one pixel of height per pixel scrolled, from 174dp down to
                    // a floor of 89dp; at a density of 2 and scrollY 100 that gives 348 - 100 =
                    // 248px, and at scrollY 300 it stays at 178px.
                    int targetPagerHeight = UiUtils.dip2px(174) - scrollY;
                    if (targetPagerHeight != pagerCarLp.height) {
                        pagerCarLp.height = Math.max(targetPagerHeight, UiUtils.dip2px(89.0F));
                        pagerCar.setLayoutParams(pagerCarLp);
                    }
                }

                if (ivPk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // Progress runs from 0 to 1 over the first 85dp of scroll and moves the icon's
                    // top margin from 60dp to 38dp; at a density of 2 and scrollY 85, progress is
                    // 0.5 and the margin is 120 - 44 * 0.5 = 98px. The divider shows only once
                    // progress reaches 1.
                    float scrollProgress = Math.min(1f, (float) scrollY / UiUtils.dip2px(85.0F));
                    ViewGroup.MarginLayoutParams ivPkLp = (ViewGroup.MarginLayoutParams) ivPk.getLayoutParams();
                    ivPkLp.topMargin = (int) (UiUtils.dip2px(60.0F) - UiUtils.dip2px(22.0F) * scrollProgress);
                    ivPk.setLayoutParams(ivPkLp);
                    vCarDivider.setVisibility(scrollProgress == 1f ? VISIBLE : INVISIBLE);
                }

                if (mContentLayout != null) {
                    mContentLayout.scrolled(v, scrollY);
                }
            }
        });

        setPagerChangeListener();

        presenter = new GetRecommendSerialListByComparePresenter();
        presenter.setView(this);
    }

    public void updateCarList(List<CarEntity> carEntityList) {
        // Refreshes only the pager and its indicator; the content body is rebuilt through
        // updateCompareList or updateCalculateData.
        carAdapter.setCarList(carEntityList);

        carIndicator.updateData(carAdapter.getCount(),
                pagerCar.getCurrentItem(),
                2);
    }

    public void updateCompareList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> compareList) {
        mCompareList = compareList;

        // The last car can only be a right-hand partner, so if the pager rests on it, the pager
        // moves back one position first; the pair then matches what onPageSelected would allow.
        if (pagerCar != null && carAdapter != null && pagerCar.getCurrentItem() == carAdapter.getCount() - 1) {
            pagerCar.setCurrentItem(carAdapter.getCount() - 2);
        }

        MainThreadUtils.remove(updateContentRunnable);
        MainThreadUtils.post(updateContentRunnable);
    }

    public void updateCalculateData(CalculateConfigEntity entity) {
        calculateConfigEntity = entity;

        // The config is read by the runnable when it runs, so the latest value wins even when
        // several updates arrive before it runs.
        MainThreadUtils.remove(updateContentRunnable);
        MainThreadUtils.post(updateContentRunnable);
    }

    public void setOnCarListener(CompositeCompareCarPagerAdapter.onCarListener onCarListener) {
        // Stored so the listener can be given to the adapter, which is created in init.
        this.onCarListener = onCarListener;

        if (carAdapter != null) {
            carAdapter.setOnCarListener(onCarListener);
        }
    }

    private void setPagerChangeListener() {
        // Clearing first means calling this again cannot stack duplicate listeners.
        pagerCar.clearOnPageChangeListeners();
        pagerCar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean positionChanged = false;

            @Override
            public void onPageSelected(int position) {
                positionChanged = true;

                // Selecting the last car is undone by jumping back to the second-to-last one, and
                // the indicator is given that corrected position.
                if (position == carAdapter.getCount() - 1) {
                    pagerCar.setCurrentItem(carAdapter.getCount() - 2);
                    carIndicator.updateData(
                            carAdapter.getCount(),
                            carAdapter.getCount() - 2, 2);
                } else {
                    carIndicator.updateData(carAdapter.getCount(), position, 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    ivPk.setVisibility(INVISIBLE);
                }

                // Content is rebuilt only after a drag settles and a page was selected. The stale
                // recommendations of the old pair are dropped, and the rebuild waits 100 ms.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (pagerCar != null) {
                        if (positionChanged) {
                            recommendSeriesList = null;
                            MainThreadUtils.remove(updateContentRunnable);
                            MainThreadUtils.postDelayed(updateContentRunnable, 100L);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onGetRecommendSerialList(List<SerialAndScoreEntity> recommendSeriesList, long leftCarId, long rightCarId) {
        Logger.d(TAG, "onGetRecommendSerialList, size = " + McbdUtils.size(recommendSeriesList));

        // Works out the current pair the same way the refresh runnable does, so the ids can be
        // checked against what is on screen.
        int currentItem = pagerCar.getCurrentItem();
        ivPk.setVisibility(VISIBLE);

        if (mCompareList.size() == currentItem) {
            currentItem--;
        }

        CarEntity leftCar = carAdapter.getCar(currentItem);
        CarEntity rightCar = carAdapter.getCar(currentItem + 1);

        // A reply for a pair the user has since paged away from, or an empty reply, is ignored and
        // the current list stays as it is.
        if (leftCar != null && leftCar.getId() == leftCarId && rightCar != null
                && rightCar.getId() == rightCarId && CollectionUtils.isNotEmpty(recommendSeriesList)) {
            this.recommendSeriesList = recommendSeriesList;
            mContentLayout.setRecommendSeriesList(this.recommendSeriesList);
        }
    }

    @Override
    public void onGetRecommendSerialListError(String message, long leftCarId, long rightCarId) {
        // A failed request only logs; the content keeps whatever recommendation list it already
        // has.
        Logger.d(TAG, "onGetRecommendSerialListError:" + message);
    }
}
