/* Stand-in for the maker SDK's ad request result (cn.callalin.android.sdk.advert.bean): one ad space's served ad: its items,
 * cache times, style and the grid models a local ad is made from. */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.data.GridItemViewModel;

import java.util.List;

public class Ad implements java.io.Serializable {
    private long cacheTime;
    private long checkTime;
    private boolean closeable;
    private boolean fromNet;
    private int showLogType;
    private AdStyle style;
    private List<AdItem> list;
    private List<GridItemViewModel> gridTemp;
    private String extra;
    private int id;

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    public void setShowLogType(int showLogType) {
        this.showLogType = showLogType;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }

    public void setList(List<AdItem> list) {
        this.list = list;
    }

    public void setGridTemp(List<GridItemViewModel> gridTemp) {
        this.gridTemp = gridTemp;
    }

    /** The ad space id. */
    public int getId() {
        return id;
    }

    public List<AdItem> getList() {
        return list;
    }

    public List<GridItemViewModel> getGridTemp() {
        return gridTemp;
    }

    /** One handle per item, all under the given ad view and options. */
    public List<cn.callalin.android.sdk.advert.ad.AdItemHandler> createAdItemHandlers(int adViewInnerId, cn.callalin.android.sdk.advert.ad.AdOptions options) {
        List<cn.callalin.android.sdk.advert.ad.AdItemHandler> handlers = new java.util.ArrayList<>();
        if (list != null) {
            for (AdItem item : list) {
                handlers.add(new cn.callalin.android.sdk.advert.ad.AdItemHandler(adViewInnerId, this, item, options));
            }
        }
        return handlers;
    }

    public String getExtra() {
        return extra;
    }
}
