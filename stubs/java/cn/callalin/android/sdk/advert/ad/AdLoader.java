/* Stand-in for the maker SDK's ad loader (cn.callalin.android.sdk.advert.ad): only its request result types are
 * named by the built code; ads are never served. */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.data.GridItemViewModel;

public class AdLoader {
    public static class AdRequestResult {
        public Ad ad;
    }

    /** A request for several grid ads: the grid models they were made into. */
    public static class AdRequestResultGrid extends AdRequestResult {
        private List<GridItemViewModel> gridItemViewModels;

        public List<GridItemViewModel> getGridItemViewModels() {
            return gridItemViewModels;
        }
    }
}
