/* Stand-in for the maker SDK's grid-ad look (cn.callalin.android.sdk.advert.view.style): the cells per row,
 * paddings and row spacing read from a style resource's gridAd_* attributes. */
package cn.callalin.android.sdk.advert.view.style;

import android.content.res.TypedArray;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;

public class AdItemGridStyle {
    public int gridAd_row_items_count;
    public int gridAd_padding_left;
    public int gridAd_padding_right;
    public int gridAd_padding_top;
    public int gridAd_padding_bottom;
    public int gridAd_vertical_space;

    public static AdItemGridStyle from(int styleId) {
        AdItemGridStyle style = new AdItemGridStyle();
        TypedArray a = CallalinConfig.getContext().obtainStyledAttributes(styleId, R.styleable.advert__GridAd);
        style.gridAd_row_items_count = a.getInt(R.styleable.advert__GridAd_gridAd_row_items_count, 0);
        style.gridAd_padding_left = a.getDimensionPixelSize(R.styleable.advert__GridAd_gridAd_padding_left, 0);
        style.gridAd_padding_right = a.getDimensionPixelSize(R.styleable.advert__GridAd_gridAd_padding_right, 0);
        style.gridAd_padding_top = a.getDimensionPixelSize(R.styleable.advert__GridAd_gridAd_padding_top, 0);
        style.gridAd_padding_bottom = a.getDimensionPixelSize(R.styleable.advert__GridAd_gridAd_padding_bottom, 0);
        style.gridAd_vertical_space = a.getDimensionPixelSize(R.styleable.advert__GridAd_gridAd_vertical_space, 0);
        a.recycle();
        return style;
    }
}
