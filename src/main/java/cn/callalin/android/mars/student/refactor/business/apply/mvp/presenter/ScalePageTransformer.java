/*
 * Shrinks ViewPager pages as they move away from the centre, pivoting each one on its edge nearest
 * the current page.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer{
    private float minScale = 0.9f;

    public ScalePageTransformer() {
    }
    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        // Scale falls linearly with distance. With the default 0.9, position 0 gives 1, ±0.5 gives
        // 0.95 and ±1 gives 0.9, and it keeps falling beyond that, so ±2 gives 0.8.
        float scale = (minScale - 1) * Math.abs(position) + 1;

        // Pages to the left pivot on their right edge and pages to the right on their left edge,
        // so both lean toward the centre.
        if (position < 0) { // [-1,0)
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {    // [0,1]
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
