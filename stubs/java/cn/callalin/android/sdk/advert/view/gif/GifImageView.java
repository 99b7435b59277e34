/* Stand-in for the maker SDK's GIF image view (cn.callalin.android.sdk.advert.view.gif): shows the first frame of
 * the image bytes it is given; frames are not animated. */
package cn.callalin.android.sdk.advert.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.android.core.utils.MainThreadUtils;

public class GifImageView extends ImageView {
    private Bitmap frame;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** May be called off the main thread: decodes here, shows on the main thread in startAnimation(). */
    public void setBytes(byte[] bytes) {
        frame = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void startAnimation() {
        final Bitmap shown = frame;
        if (shown != null) {
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(shown);
                }
            });
        }
    }

    public void clear() {
        frame = null;
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(null);
            }
        });
    }
}
