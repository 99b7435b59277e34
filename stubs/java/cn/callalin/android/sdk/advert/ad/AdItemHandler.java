/* Stand-in for the maker SDK's loaded-ad handle (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public class AdItemHandler {
    private final java.util.List<Object> adImages = new java.util.ArrayList<>();
    private String adTitle;
    private String adDescription;
    private String label;

    public java.util.List<Object> getAdImages() {
        return adImages;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getLabel() {
        return label;
    }
}
