/* Stand-in for the maker SDK's width/height pair (cn.callalin.android.sdk.advert.utils). */
package cn.callalin.android.sdk.advert.utils;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
