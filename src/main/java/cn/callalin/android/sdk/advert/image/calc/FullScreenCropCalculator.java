/*
 * Scales the image so that its shorter side spans the matching container side, and lets the longer
 * side grow past the container by the image's long-to-short ratio. A square image takes the width
 * branch with a ratio of 1.
 */
package cn.callalin.android.sdk.advert.image.calc;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FullScreenCropCalculator extends AdImageSizeCalculator {
    @Override
    public boolean isForceCalculate() {
        return true;
    }

    @Override
    public void calculate() {
        // A zero image side gives a 0x0 result, which avoids dividing by zero in the ratio below.
        if (imageWidth == 0 || imageHeight == 0) {
            resultImageWith = 0;
            resultImageHeight = 0;
            return;
        }
        //图片长宽比
        float imageSettingRatio = imageWidth > imageHeight ? (imageWidth * 1.0f / imageHeight) : (imageHeight * 1.0f / imageWidth);
        if (imageWidth > imageHeight) {
            //转变长宽高
            resultImageHeight = containerHeight;
            // Example: a 1200x600 image has ratio 2, so a container height of 800 gives a width of
            // 1600.
            resultImageWith = (int) (resultImageHeight * imageSettingRatio + 0.5f);

        } else {
            resultImageWith = containerWidth;
            resultImageHeight = (int) (resultImageWith * imageSettingRatio + 0.5f);
        }
    }
}
