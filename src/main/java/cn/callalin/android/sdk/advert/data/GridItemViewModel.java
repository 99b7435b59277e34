/*
 * Holds the display data for one grid cell: title, ad label, red-dot text, a lazy bitmap fetcher
 * and a click listener. The handler-based constructor copies these values from an AdItemHandler
 * once, while the image is only loaded when the fetcher is called. The static makeAdFromList goes
 * the other way, packing a list of models into a locally built Ad whose items carry the same
 * titles and red dots.
 */
package cn.callalin.android.sdk.advert.data;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.RedDotInfo;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdStyle;
import cn.callalin.android.sdk.advert.bean.RedDot;
import cn.callalin.android.sdk.advert.priv.data.AdDataManager;
import cn.callalin.android.sdk.advert.track.AdTrackManager;
import cn.callalin.android.sdk.advert.track.McTrackType;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridItemViewModel extends BaseGridItemViewModel {
    private GridItemBitmapFetcher bitmapFetcher;
    private String adLabel;

    private String redDotText;
    private String title;
    private View.OnClickListener onClickListener;

    public GridItemViewModel() {
    }

    /**
     * Red-dot text is kept only when the handler reports info that should show; otherwise it stays
     * null, which later makes makeAdFromList skip the RedDot.
     */
    public GridItemViewModel(final AdItemHandler handler, final GridItemViewModel defaultModel) {
        super(handler);

        RedDotInfo info = handler.getRedDotInfo();
        if (info != null && info.shouldShow()) {
            this.redDotText = info.getText();
        } else {
            this.redDotText = null;
        }

        this.title = handler.getAdTitle();
        this.adLabel = handler.getLabel();

        this.bitmapFetcher = new GridItemBitmapFetcher() {
            @Override
            public Bitmap getBitmap() throws Exception {
                return handler.getAdImage() == null ? null
                        : AdImageLoader.loadImageSync(handler.getAdImage().getImage());
            }
        };

        this.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a click URL, delegate to the default model's listener and track the click here
                if (StringUtils.isEmpty(handler.getClickUrl()) &&
                        defaultModel != null && defaultModel.getOnClickListener() != null) {
                    defaultModel.getOnClickListener().onClick(v);
                    AdTrackManager.getInstance().track(handler.getOriginAd(), handler.getAdItem(), McTrackType.Click, -1L, handler.getAdOptions(), AdDataManager.INSTANCE.getClickLocation(handler.getOriginAd()));
                } else {
                    // With a click URL, or with no default listener to fall back on, the handler
                    // records the click statistic itself.
                    handler.fireClickStatistic();
                }
            }
        };
    }

    /**
     * Returns null for a null or empty list. Items are numbered in list order: three models get
     * advertIds 1, 2 and 3, all sharing adId.
     */
    public static Ad makeAdFromList(int adId, List<GridItemViewModel> gridTemp) {
        if (CollectionUtils.isEmpty(gridTemp)) {
            return null;
        }
        List<AdItem> adItemList = new ArrayList<>();
        int advertId = 0;
        for (GridItemViewModel gridItemViewModel : gridTemp) {
            AdItem item = new AdItem();
            item.setAdCreateTime(System.currentTimeMillis());
            item.setAdId(adId);
            item.setAdvertId(++advertId);
            item.setTitle(gridItemViewModel.getTitle());
            if (gridItemViewModel.getRedDotText() != null) {
                RedDot redDot = new RedDot();
                redDot.setText(gridItemViewModel.getRedDotText());
                item.setRedDot(redDot);
            }
            // 3600 * 1000 is one hour in milliseconds, so each item is valid from an hour ago
            // until an hour from now. Each currentTimeMillis call is separate, so the times can
            // differ by a few milliseconds.
            item.setExpiredTime(System.currentTimeMillis() + 3600 * 1000);
            item.setStartTime(System.currentTimeMillis() - 3600 * 1000);

            adItemList.add(item);
        }

        // The Ad is marked as not from the network and not closeable, with one-hour cache and
        // check times. The source models are kept alongside the items.
        Ad ad = new Ad();
        ad.setCacheTime(3600 * 1000);
        ad.setCheckTime(3600 * 1000);
        ad.setCloseable(false);
        ad.setFromNet(false);
        ad.setShowLogType(0);

        AdStyle style = new AdStyle();
        style.setSlideType("slide");
        ad.setStyle(style);

        ad.setList(adItemList);
        ad.setGridTemp(gridTemp);
        return ad;
    }

    public GridItemBitmapFetcher getBitmapFetcher() {
        return bitmapFetcher;
    }

    public void setBitmapFetcher(GridItemBitmapFetcher bitmapFetcher) {
        this.bitmapFetcher = bitmapFetcher;
    }

    /**
     * Returns title, not adLabel; setLabel likewise writes title.
     */
    @Deprecated
    public String getLabel() {
        return title;
    }

    @Deprecated
    public void setLabel(String label) {
        this.title = label;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedDotText() {
        return redDotText;
    }

    public void setRedDotText(String redDotText) {
        this.redDotText = redDotText;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Replacing the listener drops the handler-based click handling set up in the constructor.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
