/* Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map): a plain tinted area with no tiles; markers
 * and info windows are drawn as child views at their place relative to the map's centre. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE8EEF2);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
