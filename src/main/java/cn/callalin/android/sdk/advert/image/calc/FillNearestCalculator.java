/*
 * Fits an image into a container by filling one container side exactly, scaling the other side by
 * the image's aspect ratio, and then snapping that other side to the container edge when the
 * leftover gap is small. It reads the container and image sizes from the base class and writes the
 * two result fields.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * 这个计算器用于进行尺寸的拟合。
 *
 * 它会拟合图片的宽或高到尺寸约束条件中，使得在约束条件中的留白尽量保持在一个边界范围内。
 *
 * 容忍间隙默认是3dp。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FillNearestCalculator extends AdImageSizeCalculator {

    /**
     * Gap in pixels, converted from 3 dp for each instance, within which a short side is stretched
     * to the container edge.
     */
    private int tolerateGap = DisplayUtils.dip2px(3.0f);

    @Override
    public void calculate() {
        int maxWidth = this.containerWidth;
        int maxHeight = this.containerHeight;
        // A non-positive container side falls back to the image's own side, so that axis gets a
        // whitespace ratio of zero.
        if (maxWidth <= 0) {
            maxWidth = this.imageWidth;
        }
        if (maxHeight <= 0) {
            maxHeight = this.imageHeight;
        }

        int finalWidth;
        int finalHeight;
        float whiteSpaceWidthRatio = Math.abs((maxWidth - this.imageWidth) * 1.0f / maxWidth);
        float whiteSpaceHeightRatio = Math.abs((maxHeight - this.imageHeight) * 1.0f / maxHeight);
        // The axis with the larger relative mismatch is left free and the other axis is pinned to
        // the container. Example: container 300x600 and image 150x500 give a width ratio of 0.5
        // and a height ratio of about 0.167, so the height becomes 600 and the width becomes
        // (int)(600 * 0.3 + 0.5) = 180.
        if (whiteSpaceWidthRatio > whiteSpaceHeightRatio) {
            finalHeight = maxHeight;
            finalWidth = (int) (finalHeight * (this.imageWidth * 1.0f / this.imageHeight) + 0.5f);
        } else {
            finalWidth = maxWidth;
            finalHeight = (int) (finalWidth * (this.imageHeight * 1.0f / this.imageWidth) + 0.5f);
        }

        // Example: if 3 dp is 6 px, the width is pinned at 300 and the height comes out as 596,
        // the height snaps to 600. The aspect ratio changes slightly as a result.
        if (finalWidth == maxWidth && finalHeight < maxHeight && (maxHeight - finalHeight <= tolerateGap)) {
            finalHeight = maxHeight;
        }

        if (finalHeight == maxHeight && finalWidth < maxWidth && (maxWidth - finalWidth <= tolerateGap)) {
            finalWidth = maxWidth;
        }

        this.resultImageWith = finalWidth;
        this.resultImageHeight = finalHeight;
    }
}
