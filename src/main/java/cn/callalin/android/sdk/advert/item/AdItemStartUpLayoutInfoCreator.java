/*
 * Picks one of four shared startup layout constants for an ad item. A startup mode forced through
 * the debug manager wins outright. Otherwise, items whose media type is "video" go to the video
 * chooser and all other items go to the image chooser. Both choosers compare height/width against
 * 1.3: wide content gets a small layout and tall content gets a large one. Missing items, wrong
 * option types and unusable sizes fall back to the large layout.
 */
package cn.callalin.android.sdk.advert.item;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemFactory;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpLargeVideoViewImpl;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpSmallVideoViewImpl;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpSmallViewImpl;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpViewImpl;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.bean.AdItemMedia;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.egg.data.StartUpMode;

import java.util.List;

/**
 * 开屏布局创造器。
 *
 * 用于创建开屏布局信息。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpLayoutInfoCreator {

    /**
     * 一般移动设备上HeightPixel / WidthPixel的值
     */
    private final static float NORMAL_SCREEN_RATIO = 1.86f;

    /**
     * 握在手中的时候恰好可以全屏显示的图片长宽比
     */
    private final static float WISH_FULL_SCREEN_SHOW_IMAGE_RATIO = 1.472f;

    /**
     * Height / Width 的最大偏差值
     */
    private final static float MAX_GAP_FULL_SCREEN = 0.4f;

    /**
     * Height / Width 的最大偏差值
     */
    private final static float MAX_GAP_NORMAL = 0.2f;

    /**
     * Large image layout backed by AdItemStartUpViewImpl. It is the image default and the fallback
     * whenever the item, options or image are unusable.
     */
    private static final AdItemFactory.LayoutInformation LARGE_LAYOUT = new AdItemFactory.LayoutInformation(AdItemStartUpViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup,
            R.id.closeLayout,
            R.id.imageView,
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);

    /**
     * Small image layout, chosen when the first image's height/width is at most 1.3. It passes the
     * top container id where the large layout passes the image view id.
     */
    private static final AdItemFactory.LayoutInformation SMALL_LAYOUT = new AdItemFactory.LayoutInformation(AdItemStartUpSmallViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup_small,
            R.id.closeLayout,
            R.id.topContainer,
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);


    /**
     * Small video layout, chosen when the video's height/width is below 1.3.
     */
    private static final AdItemFactory.LayoutInformation VIDEO_LAYOUT_SMALL = new AdItemFactory.LayoutInformation(AdItemStartUpSmallVideoViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup_video_small,
            R.id.closeLayout,
            R.id.topContainer,
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);

    /**
     * Large video layout, used for tall videos and as the fallback when options or sizes are
     * unusable.
     */
    private static final AdItemFactory.LayoutInformation VIDEO_LAYOUT_LARGE = new AdItemFactory.LayoutInformation(AdItemStartUpLargeVideoViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup_video_large,
            R.id.closeLayout,
            R.id.topContainer,
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);

    /**
     * 创建开屏布局信息。
     */
    @NonNull
    public static AdItemFactory.LayoutInformation createStartUpLayoutInformation(AdItem item, AdOptions adOptions) {
        // getStartUpMode is read again for each comparison. A match logs the forced mode and
        // returns a fixed layout without looking at the item.
        if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.LARGE) {
            AdLogger.logItem(item, "start up:Large mode for debug config", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        } else if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.SMALL) {
            AdLogger.logItem(item, "start up:Small mode for debug config", AdLogType.DEBUG);
            return SMALL_LAYOUT;
        } else if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.VIDEO_LARGE) {
            AdLogger.logItem(item, "start up:large video mode for debug config", AdLogType.DEBUG);
            return VIDEO_LAYOUT_LARGE;
        } else if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.VIDEO_SMALL) {
            AdLogger.logItem(item, "start up:Small video mode for debug config", AdLogType.DEBUG);
            return VIDEO_LAYOUT_SMALL;
        }
        if (isVideo(item)) {
            return chooseVideoStartup(item, adOptions);
        } else {
            return chooseImageStartUp(item, adOptions);
        }
    }

    private static boolean isVideo(AdItem item) {
        // A null item, content or media means the item is not a video. Only the exact,
        // case-sensitive type "video" counts.
        if (item != null && item.getContent() != null && item.getContent().getMedia() != null) {
            AdItemMedia media = item.getContent().getMedia();
            if (StringUtils.isNotEmpty(media.getType()) && media.getType().equals("video")) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private static AdItemFactory.LayoutInformation chooseVideoStartup(AdItem item, AdOptions adOptions) {
        // On the path from createStartUpLayoutInformation, isVideo has already confirmed that
        // content and media exist. Options that are not AdOptionsStartupImpl fall back to the
        // large layout.
        if (item == null || item.getContent().getMedia() == null || adOptions == null || !(adOptions instanceof AdOptionsStartupImpl)) {
            return VIDEO_LAYOUT_LARGE;
        }
        int width = item.getContent().getMedia().getWidth();
        int height = item.getContent().getMedia().getHeight();
        // Width is not checked here. A width of 0 with a positive height gives an infinite ratio,
        // which is not below 1.3, so the large layout is chosen.
        if (height <= 0) {
            return VIDEO_LAYOUT_LARGE;
        }
        float gap = 1.0f * height / width;
        // Example: a 1920x1080 video gives 0.5625, which picks small; a 720x1280 video gives about
        // 1.78, which picks large.
        if (gap < 1.3) {
            return VIDEO_LAYOUT_SMALL;
        }
        return VIDEO_LAYOUT_LARGE;
    }

    @NonNull
    private static AdItemFactory.LayoutInformation chooseImageStartUp(AdItem item, AdOptions adOptions) {
        // A null item, null options or a non-startup options type skips the size check and gives
        // the large layout.
        if (item != null && adOptions != null && adOptions instanceof AdOptionsStartupImpl) {
            List<AdItemImages> images = item.getAllImages();
            if (CollectionUtils.isEmpty(images)) {
                AdLogger.logItem(item, "start up: use large mode for AdItemImages not found from item", AdLogType.DEBUG);
                return LARGE_LAYOUT;
            }
            // Only the first image decides the layout; any later images are ignored.
            AdItemImages adItemImages = images.get(0);
            // A null entry or a zero side is logged as an invalid image and gives the large
            // layout.
            if (adItemImages != null && adItemImages.getWidth() != 0 && adItemImages.getHeight() != 0) {
                float widthHeightRatio = 1.0f * adItemImages.getHeight() / adItemImages.getWidth();
                if (widthHeightRatio == 0) {
                    return LARGE_LAYOUT;
                }

                // The image rule uses <= while the video rule uses <. Example: 1080x1080 gives
                // 1.0, which picks small; 1080x1920 gives about 1.78, which picks large.
                return widthHeightRatio <= 1.3 ? SMALL_LAYOUT : LARGE_LAYOUT;
            }
            AdLogger.logItem(item, "start up:layout creator found invalid image.", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        }
        return LARGE_LAYOUT;
    }

}
