/* Stand-in for the maker SDK's image view (cn.callalin.android.image.view): an ImageView that loads
 * a URL through Glide, showing a placeholder while it loads. */
package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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

    /** A placeholder of -1 or 0 keeps the current picture while loading. */
    public void displayImage(String url, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes > 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }

    public void setIconUrl(String url, int placeholderRes) {
        this.iconUrl = url;
        displayImage(url, placeholderRes);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** Same as setIconUrl: no image service here, so the placeholder (if any) stays. */
    public void loadImage(String url, int placeholderRes) {
        setIconUrl(url, placeholderRes);
    }

    /** Loads an image from the network, like displayImage. */
    public void loadNetworkImage(String url, int placeholderRes) {
        displayImage(url, placeholderRes);
    }

    /** Loads an image from the network, like displayImage. */
    public void showNetworkImage(String url, int placeholderRes) {
        displayImage(url, placeholderRes);
    }

    /** Shows a drawable of the app; with none, the placeholder (if any). */
    public void loadLocalImage(int resId, int placeholderRes) {
        if (resId != 0) {
            setImageResource(resId);
        } else if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
    }

    /** Same as loadLocalImage. */
    public void showLocalImage(int resId, int placeholderRes) {
        loadLocalImage(resId, placeholderRes);
    }

    /** Same as displayResource, for a raw resource. */
    public void displayRawResource(int resId, int placeholderRes) {
        displayResource(resId, placeholderRes);
    }

    /** Shows a bundled image (a raw or drawable resource); one that can't be decoded leaves the placeholder. */
    public void displayResource(int resId, int placeholderRes) {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (placeholderRes > 0) {
            setImageResource(placeholderRes);
        }
    }
}
