/* Stand-in for the maker SDK's ad image layout calculator base (cn.callalin.android.sdk.advert.image.calc): takes
 * the image and container sizes, a subclass's calculate() gives the shown size. */
package cn.callalin.android.sdk.advert.image.calc;

public abstract class AdImageSizeCalculator {
    protected int imageWidth, imageHeight;
    protected int containerWidth, containerHeight;
    protected int resultImageWith, resultImageHeight;

    public abstract void calculate();

    public boolean isForceCalculate() {
        return false;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public int getResultImageWith() {
        return resultImageWith;
    }

    public int getResultImageHeight() {
        return resultImageHeight;
    }
}
