/* Stand-in for the maker SDK's test-drive page parameters (cn.callalin.android.sdk.advert.ad.bbx). */
package cn.callalin.android.sdk.advert.ad.bbx;

public class DriveParams {
    private final String title;

    public DriveParams(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
