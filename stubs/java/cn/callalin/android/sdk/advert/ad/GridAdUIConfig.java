/* Stand-in for the maker SDK's grid-ad look (cn.callalin.android.sdk.advert.ad): default grid items, a style
 * and a filter run on the items before they are laid out. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.data.GridItemViewModel;

import java.util.List;

public class GridAdUIConfig extends UIConfig {
    public interface GridItemFilter {
        List<GridItemViewModel> onBeforeCreateItems(List<GridItemViewModel> list, List<AdItemHandler> handlers);
    }

    private List<GridItemViewModel> defaultGridItemViewModels;
    private int styleId;
    private GridItemFilter gridItemFilter;

    public List<GridItemViewModel> getDefaultGridItemViewModels() {
        return defaultGridItemViewModels;
    }

    public void setDefaultGridItemViewModels(List<GridItemViewModel> defaultGridItemViewModels) {
        this.defaultGridItemViewModels = defaultGridItemViewModels;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public GridItemFilter getGridItemFilter() {
        return gridItemFilter;
    }

    public void setGridItemFilter(GridItemFilter gridItemFilter) {
        this.gridItemFilter = gridItemFilter;
    }
}
