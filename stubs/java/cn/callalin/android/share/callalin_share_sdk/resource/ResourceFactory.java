/* Stand-in for the maker share SDK's share contents (cn.callalin.android.share.callalin_share_sdk.resource):
 * wraps what is shared, here a picture. */
package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

public final class ResourceFactory {
    private ResourceFactory() {
    }

    public static Resource fromBitmap(Bitmap bitmap) {
        return new Resource(bitmap);
    }

    /** What is shared. */
    public static final class Resource {
        private final Bitmap bitmap;

        Resource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
