/* Stand-in for the maker SDK's ad image loader (cn.callalin.android.sdk.advert.utils): downloads an image URL to a
 * local file through Glide's disk cache, or into a bitmap. Call off the main thread. */
package cn.callalin.android.sdk.advert.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;

public final class AdImageLoader {
    private AdImageLoader() {
    }

    public static File loadImageFile(String imageUri) throws Exception {
        return Glide.with(CallalinConfig.getContext()).downloadOnly().load(imageUri).submit().get();
    }

    public static Bitmap loadImageSync(String imageUri) throws Exception {
        return BitmapFactory.decodeFile(loadImageFile(imageUri).getAbsolutePath());
    }

    /** As loadImageSync; a failure is written to the ad log before it is thrown on. */
    public static Bitmap loadImageSyncAndLogFail(int adId, int adItemId, String imageUri) throws Exception {
        try {
            return loadImageSync(imageUri);
        } catch (Exception e) {
            cn.callalin.android.sdk.advert.egg.AdLogger.log("image failed, ad " + adId + ", item " + adItemId + ": " + imageUri);
            throw e;
        }
    }

    /** Shows an avatar image in the view. */
    public static void displayRoundImage(cn.callalin.android.sdk.advert.view.AdImageView view, String imageUri) {
        if (imageUri != null) {
            view.displayGifIfNeed(imageUri, null);
        }
    }
}
