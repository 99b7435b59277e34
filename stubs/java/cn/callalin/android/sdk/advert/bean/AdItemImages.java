/* Stand-in for the maker SDK's ad image (cn.callalin.android.sdk.advert.bean). */
package cn.callalin.android.sdk.advert.bean;

public class AdItemImages implements java.io.Serializable {
    private int width;
    private int height;
    private String image;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
