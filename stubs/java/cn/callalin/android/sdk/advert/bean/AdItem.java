/* Stand-in for the maker SDK's ad item (cn.callalin.android.sdk.advert.bean): one served ad and its
 * images. */
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class AdItem {
    private final List<AdItemImages> allImages = new ArrayList<>();

    public List<AdItemImages> getAllImages() {
        return allImages;
    }
}
