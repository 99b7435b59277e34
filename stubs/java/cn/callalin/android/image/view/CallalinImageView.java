/* Stand-in for the maker SDK's image view (cn.callalin.android.image.view): an ImageView that can load a URL;
 * with no image service here, a URL load keeps the placeholder given. */
package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CallalinImageView extends ImageView {
    private String iconUrl;

    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A placeholder of -1 or 0 leaves the current image. */
    public void setIconUrl(String url, int placeholderRes) {
        this.iconUrl = url;
        if (placeholderRes > 0) {
            setImageResource(placeholderRes);
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
