/* Stand-in for the maker SDK's calculator factory (cn.callalin.android.sdk.advert.image.calc). */
package cn.callalin.android.sdk.advert.image.calc;

public final class AdImageSizeCalculatorFactory {
    private AdImageSizeCalculatorFactory() {
    }

    public static AdImageSizeCalculator getAdItemViewCalculator() {
        return new FillWidthCalculator();
    }
}
