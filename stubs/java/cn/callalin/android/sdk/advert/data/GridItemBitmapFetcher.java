/* Stand-in for the maker SDK's grid-icon source (cn.callalin.android.sdk.advert.data). */
package cn.callalin.android.sdk.advert.data;

import android.graphics.Bitmap;

public interface GridItemBitmapFetcher {
    Bitmap getBitmap() throws Exception;
}
