/*
 * Gives the share sdk a fixed program path and, on demand, a screenshot of the activity's whole
 * window drawn into a bitmap.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory;

import com.solvino.qichebaojia.lib.app.common.ProgramDataProvider;

/** A mini-program share of a page: the program's path, and a picture of the page as the user sees it. */
public class CaptureActivityProgramDataProvider implements ProgramDataProvider {
    private final String path;
    private final Activity activity;

    public CaptureActivityProgramDataProvider(String path, Activity activity) {
        this.path = path;
        this.activity = activity;
    }

    @Override
    public String programPath() {
        return path;
    }

    @Override
    public ResourceFactory.Resource shareImage() {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the window has no size, and a zero-sized bitmap cannot be made,
        // so there is no picture.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // RGB_565 takes two bytes a pixel and has no alpha: a 1080 by 1920 window needs about 4.1
        // MB instead of 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return ResourceFactory.fromBitmap(bitmap);
    }
}
