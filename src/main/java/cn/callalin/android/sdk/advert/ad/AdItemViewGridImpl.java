/*
 * Grid ad view that lays out several ad cells in rows of a configurable width inside one vertical
 * layout. After the base setup, setUpAdParams reads the grid style from the options. It takes the
 * cell list from the ad's grid template, from a grid request result, or from handlers built from
 * the request's ad, and builds one holder view per entry. Rows are filled left to right, the last
 * row is padded with empty cells, and each cell's vertical padding depends on whether its row is
 * first, last or in between. The view statistic is fired for every ad in the list rather than once
 * for this item.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.data.GridItemViewModel;
import cn.callalin.android.sdk.advert.view.HorizontalGridLinearLayout;
import cn.callalin.android.sdk.advert.view.aditem.AdItemViewGridHolder;
import cn.callalin.android.sdk.advert.view.style.AdItemGridStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：处理九宫格广告的视图
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemViewGridImpl extends AdItemView {

    /**
     * Set by parseStyleConfig during setup and cleared in release; attachItem reads it without a
     * check, so cells can only be built after parsing.
     */
    private AdItemGridStyle gridStyle;

    public AdItemViewGridImpl(Context context) {
        super(context);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions options, AdLoader.AdRequestResult adRequestResult) {
        super.setUpAdParams(context, adViewInnerId, ad, item, options, adRequestResult);
        if (ad != null) {
            // 解析九宫格样式
            parseStyleConfig(options);
            // A row width of 0 in the style falls back to three cells per row.
            int rowItems = gridStyle.gridAd_row_items_count;
            if (rowItems == 0) {
                rowItems = 3;
            }

            // 准备或获取数据信息
            List<GridItemViewModel> dataList = prepareDataList(adRequestResult);
            // An empty list adds no layouts at all.
            if (!CollectionUtils.isEmpty(dataList)) {
                // 创建数据视图
                createAllItems(context, rowItems, dataList);
            }
        }
    }

    private List<GridItemViewModel> prepareDataList(AdLoader.AdRequestResult adRequestResult) {
        List<GridItemViewModel> dataList = new ArrayList<>();
        // 九宫格数据优先使用gridTemp
        if (ad != null && ad.getGridTemp() != null && CollectionUtils.isNotEmpty(ad.getGridTemp())) {
            dataList.addAll(ad.getGridTemp());
        }

        // 本地没有数据，尝试从Ad中获取
        if (!CollectionUtils.isNotEmpty(dataList)) {
            // 当前是多个九宫格广告
            if (adRequestResult instanceof AdLoader.AdRequestResultGrid) {
                AdLoader.AdRequestResultGrid gridResult = (AdLoader.AdRequestResultGrid) adRequestResult;
                if (gridResult.getGridItemViewModels() != null) {
                    dataList.addAll(gridResult.getGridItemViewModels());
                }
            } else {
                // 其它类型广告
                List<AdItemHandler> itemHandlers = adRequestResult.ad.createAdItemHandlers(adViewInnerId, adOptions);
                for (AdItemHandler ith : itemHandlers) {
                    dataList.add(new GridItemViewModel(ith, null));
                }
            }
        }
        return dataList;
    }

    // 创建全部数据对应的View
    private void createAllItems(Context context, int rowItems, List<GridItemViewModel> dataList) {
        final LinearLayout rootLayout = createRootLayout();
        // 对每个数据应用视图
        LinearLayout rowLayout = null;
        int size = dataList.size();
        int appliedDataSize = 0;
        for (GridItemViewModel data : dataList) {
            // A new row starts at every multiple of rowItems, including index 0, so rowLayout is
            // set before the first attachItem call.
            if (appliedDataSize % rowItems == 0) {
                rowLayout = createRow(context, rootLayout, appliedDataSize);
            }
            attachItem(appliedDataSize, rowItems, size, rowLayout, data);

            appliedDataSize++;
        }
        // 如果一行的数量与设置的rowItems数量大于0，则该行剩余的按照空白填充的方式
        int remainderSize = rowItems - appliedDataSize % rowItems;
        if (remainderSize == rowItems) {
            remainderSize = 0;
        }
        if (remainderSize > 0) {
            for (int i = 0; i < remainderSize; i++) {
                // Null data marks a filler cell, which gets the same layout params as a real cell.
                attachItem(appliedDataSize, rowItems, size, rowLayout, null);
                appliedDataSize++;
            }
        }

        // 左右两边的Padding
        if (gridStyle != null) {
            // Side padding goes only on the root; cells get their vertical padding in attachItem.
            rootLayout.setPadding(gridStyle.gridAd_padding_left, 0, gridStyle.gridAd_padding_right, 0);
        }
    }

    @Override
    protected void onFireViewStatistic() {
        // Does not call super, so the item's own handler is not marked; instead new handlers are
        // created for each ad in the list, which may differ from the grid template entries.
        if (ad != null && !CollectionUtils.isEmpty(ad.getList())) {
            for (AdItemHandler handler : ad.createAdItemHandlers(adViewInnerId, adOptions)) {
                handler.fireViewStatistic();
            }
        }
    }

    @NonNull
    private LinearLayout createRootLayout() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootLayout);
        return rootLayout;
    }

    private void attachItem(int appliedDataSize, int rowItems, int dataSize, LinearLayout rowLayout, GridItemViewModel data) {
        final AdItemViewGridHolder gridData = new AdItemViewGridHolder(getContext());
        gridData.update(data, gridStyle);
        assert rowLayout != null;
        // 添加进Row中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every cell, filler ones included, gets the same params with weight 1.
        params.weight = 1f;
        rowLayout.addView(gridData.rootView, params);

        // 第一行、最后一行和中间的数据Padding不同
        // 处理Top
        if (dataSize <= rowItems) {
            // 只有一行数据
            gridData.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, gridStyle.gridAd_padding_bottom);
        } else {
            // Rows are dataSize divided by rowItems, rounded up: 7 cells in rows of 3 gives 2 + 1
            // = 3 rows, and index 6 falls in row 2, the last.
            int totalRows = (dataSize / rowItems) + (((dataSize % rowItems) > 0) ? 1 : 0);
            int markRows = (appliedDataSize / rowItems);
            // Each side of an inner row gap gets half the vertical space; with integer division,
            // an odd space of 11 gives 5 + 5 = 10 between rows.
            int halfSpace = gridStyle.gridAd_vertical_space / 2;
            if (markRows == 0) {
                // 第一行数据
                gridData.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, halfSpace);
            } else if (markRows == totalRows - 1) {
                // 最后一行数据
                gridData.rootView.setPadding(0, halfSpace, 0, gridStyle.gridAd_padding_bottom);
            } else {
                gridData.rootView.setPadding(0, halfSpace, 0, halfSpace);
            }
        }
    }

    @NonNull
    private LinearLayout createRow(Context context, LinearLayout rootLayout, int dataSize) {
        HorizontalGridLinearLayout rowLayout = new HorizontalGridLinearLayout(context);
        rootLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rowLayout;
    }

    private void parseStyleConfig(AdOptions options) {
        int styleId = R.style.advert__grid_default_style;
        GridAdUIConfig uiConfig = null;
        // Any UI config other than a GridAdUIConfig is ignored, and the default grid style is
        // used.
        if (options.getUIConfig() != null && options.getUIConfig() instanceof GridAdUIConfig) {
            uiConfig = (GridAdUIConfig) options.getUIConfig();
        }
        if (uiConfig != null) {
            styleId = uiConfig.getStyleId();
        }
        this.gridStyle = AdItemGridStyle.from(styleId);
    }

    @Override
    public void release() {
        super.release();
        this.gridStyle = null;
    }
}
