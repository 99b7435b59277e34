/* Stand-in for the maker SDK's ad image view (cn.callalin.android.sdk.advert.view): an image view that keeps
 * the URL it is given; no ad images are served. The SDK's own copy in src/main/java needs the SDK's image
 * loader and size calculators, which are not served. */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdImageView extends ImageView {
    private String imageUrl;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageByUrl(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
