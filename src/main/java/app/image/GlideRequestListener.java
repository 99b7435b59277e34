/*
 * Base Glide listener that registers itself with ProgressListenerRegistry for string models that
 * are network URLs, so download progress can reach it. It unregisters when the load fails or
 * finishes. Subclasses implement handleFailure and handleReady, and the final overrides always run
 * the cleanup before delegating to them.
 */
package app.image;

import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public abstract class GlideRequestListener<R> implements ProgressListener, RequestListener<R> {
    /**
     * Null unless the model was a String; non-network strings are kept as well, so removal is
     * attempted for them even though they were never added.
     */
    private final String imageUrl;

    public GlideRequestListener(Object model) {
        if (model instanceof String) {
            imageUrl = (String) model;
            // Only network loads report download progress
            if (URLUtil.isNetworkUrl(imageUrl)) {
                ProgressListenerRegistry.addListener(imageUrl, this);
            }
        } else {
            imageUrl = null;
        }
    }

    public abstract boolean handleFailure(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);

    public abstract boolean handleReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                        boolean isFirstResource);

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model,
                                      Target<R> target, boolean isFirstResource) {
        if (imageUrl != null) {
            ProgressListenerRegistry.removeListener(imageUrl, this);
        }
        // The subclass's return value passes straight back to Glide.
        return handleFailure(e, model, target, isFirstResource);
    }

    @Override
    public final boolean onResourceReady(R resource, Object model, Target<R> target,
                                         DataSource dataSource, boolean isFirstResource) {
        if (imageUrl != null) {
            ProgressListenerRegistry.removeListener(imageUrl, this);
        }
        return handleReady(resource, model, target, dataSource, isFirstResource);
    }
}
