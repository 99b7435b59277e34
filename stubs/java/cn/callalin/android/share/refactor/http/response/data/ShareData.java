/* Stand-in for the maker share SDK's share data of a page (cn.callalin.android.share.refactor.http.response.data). */
package cn.callalin.android.share.refactor.http.response.data;

public class ShareData {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
