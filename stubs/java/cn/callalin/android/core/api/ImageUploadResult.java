/* Stand-in for the maker SDK's upload answer (cn.callalin.android.core.api.ImageUploadResult): where an uploaded image is kept. */
package cn.callalin.android.core.api;

public class ImageUploadResult {
    private String url;

    public ImageUploadResult() {
    }

    public ImageUploadResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
