/* Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map): keeps the overlays of its MapView
 * and the point the map centres on, and places their views at a fixed scale around that centre. */
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** Pixels per degree at the stand-in's one zoom level (about street level). */
    private static final double PIXELS_PER_DEGREE = 50000;

    private final MapView mapView;
    private final List<View> placed = new ArrayList<>();
    private final List<LatLng> places = new ArrayList<>();
    private final List<Integer> yOffsets = new ArrayList<>();
    private View infoWindowView;
    private LatLng center = new LatLng(0, 0);

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Returns nothing here, unlike the Baidu SDK, whose addOverlay returns the Overlay it added.
     */
    public void addOverlay(MarkerOptions options) {
        ImageView marker = new ImageView(mapView.getContext());
        if (options.icon != null) {
            marker.setImageBitmap(options.icon.bitmap);
        }
        place(marker, options.position, 0);
    }

    /** One info window at a time, as on the real map: a new one replaces the last. */
    public void showInfoWindow(InfoWindow infoWindow) {
        if (infoWindowView != null) {
            int index = placed.indexOf(infoWindowView);
            placed.remove(index);
            places.remove(index);
            yOffsets.remove(index);
            mapView.removeView(infoWindowView);
        }
        infoWindowView = infoWindow.view;
        place(infoWindow.view, infoWindow.position, infoWindow.yOffset);
    }

    /** Moves the centre at once; the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (update.status.target != null) {
            center = update.status.target;
            for (int i = 0; i < placed.size(); i++) {
                position(placed.get(i), places.get(i), yOffsets.get(i));
            }
        }
    }

    private void place(View view, LatLng latLng, int yOffset) {
        placed.add(view);
        places.add(latLng);
        yOffsets.add(yOffset);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        position(view, latLng, yOffset);
    }

    private void position(View view, LatLng latLng, int yOffset) {
        view.setTranslationX((float) ((latLng.longitude - center.longitude) * PIXELS_PER_DEGREE));
        view.setTranslationY((float) (-(latLng.latitude - center.latitude) * PIXELS_PER_DEGREE) + yOffset);
    }
}
