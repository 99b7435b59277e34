/* Stand-in for the Baidu map SDK's marker image (com.baidu.mapapi.map): holds the bitmap a marker shows. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
