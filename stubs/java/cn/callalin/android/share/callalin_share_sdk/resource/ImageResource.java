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

    /** A picture on the web; an address that is not http(s) is refused. */
    public static ResourceFactory.Resource fromUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new IllegalArgumentException("not a picture address: " + url);
        }
        return ResourceFactory.createUrlResource(url);
    }
}
