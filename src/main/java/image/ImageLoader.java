/*
 * Thin wrappers over Glide. display and load add a placeholder and optional listener, and every
 * request is scoped to the view's context.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture into a view, with an optional placeholder and a listener told how it went.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void displayImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * The suppression covers the raw RequestListener passed to listener().
     */
    @SuppressWarnings("unchecked")
    public static void load(ImageView view, String url, int placeholderRes, RequestListener listener) {
        RequestOptions options = new RequestOptions();
        // A resource id of 0 or less means no placeholder; otherwise the same image shows while
        // loading and after a failed load.
        if (placeholderRes > 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        // A null listener is allowed, and display always passes one.
        Glide.with(view.getContext()).load(url).apply(options).listener(listener).into(view);
    }

    public static void display(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes, null);
    }
}
