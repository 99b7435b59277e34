/* Stand-in for the maker SDK's ad image (cn.callalin.android.sdk.advert.bean). */
package cn.callalin.android.sdk.advert.bean;

public class AdItemImages {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
