/* Stand-in for the maker SDK's image view (cn.callalin.android.image.view): an ImageView that loads
 * a URL through Glide, showing a placeholder while it loads. */
package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CallalinImageView extends ImageView {

    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** placeholderRes -1 keeps the current picture while loading. */
    public void displayImage(String url, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != -1) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
