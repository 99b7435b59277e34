/* Stand-in for the maker SDK's ad item (cn.callalin.android.sdk.advert.bean): one served ad and its
 * images. */
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class AdItem {
    /** How an item is shown; percent is the share of its view, 0..100, that must be on screen to count as seen. */
    public static class ShowType {
        private final int percent;

        public ShowType(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }

    private ShowType showType = new ShowType(50);
    private boolean iv;

    private final List<AdItemImages> allImages = new ArrayList<>();

    public List<AdItemImages> getAllImages() {
        return allImages;
    }

    public ShowType getShowType() {
        return showType;
    }

    /** True: the item's view does not fire its view statistic. */
    public boolean iv() {
        return iv;
    }
}
