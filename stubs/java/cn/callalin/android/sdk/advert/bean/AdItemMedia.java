/* Stand-in for the maker SDK's ad media (cn.callalin.android.sdk.advert.bean): an item's video, its size and first frame. */
package cn.callalin.android.sdk.advert.bean;

public class AdItemMedia implements java.io.Serializable {
    private String type;
    private String url;
    private int width;
    private int height;
    private String firstFrame;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }
}
