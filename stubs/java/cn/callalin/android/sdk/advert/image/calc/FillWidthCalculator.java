/* Stand-in for the maker SDK's fill-width calculator (cn.callalin.android.sdk.advert.image.calc): the image takes
 * the container's width and keeps its aspect ratio. */
package cn.callalin.android.sdk.advert.image.calc;

public class FillWidthCalculator extends AdImageSizeCalculator {
    @Override
    public void calculate() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            resultImageWith = 0;
            resultImageHeight = 0;
            return;
        }
        resultImageWith = containerWidth > 0 ? containerWidth : imageWidth;
        resultImageHeight = (int) (resultImageWith * (imageHeight * 1.0f / imageWidth) + 0.5f);
    }
}
