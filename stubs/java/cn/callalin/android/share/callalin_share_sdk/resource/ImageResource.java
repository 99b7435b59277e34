/* Stand-in for the maker share SDK's picture share content (cn.callalin.android.share.callalin_share_sdk.resource). */
package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

public final class ImageResource {
    private ImageResource() {
    }

    /** The picture to share, as the share parameters take it. */
    public static ResourceFactory.Resource fromBitmap(Bitmap bitmap) {
        return ResourceFactory.fromBitmap(bitmap);
    }
}
