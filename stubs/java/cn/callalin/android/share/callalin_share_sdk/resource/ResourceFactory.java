/* Stand-in for the maker share SDK's share contents (cn.callalin.android.share.callalin_share_sdk.resource):
 * wraps what is shared, here a picture or the address of one. */
package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

public final class ResourceFactory {
    private ResourceFactory() {
    }

    public static Resource fromBitmap(Bitmap bitmap) {
        return new Resource(bitmap);
    }

    static Resource fromUrl(String url) {
        return new Resource(null, url);
    }

    /** What is shared. */
    public static final class Resource {
        private final Bitmap bitmap;
        private final String url;

        Resource(Bitmap bitmap) {
            this(bitmap, null);
        }

        Resource(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        @Override
        public String toString() {
            return url != null ? url : "bitmap";
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
