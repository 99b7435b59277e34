/*
 * Turns a gift template key into a bitmap and keeps it in a map. It looks up a drawable resource
 * whose name is built from the key, then renders that drawable onto a fresh ARGB_8888 bitmap. load
 * and release both lock on the cache, so the render-and-store step in load never interleaves with
 * release walking and clearing the map. release recycles every bitmap it holds, so callers must
 * stop drawing the bitmaps they got before they call it.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.utils.DimensionUtils;

import com.quarador.jiakao.android.R;

/**
 * The pictures recent gifts fly with, one per template key, each drawn once from the bundled gift
 * drawable jiakao_coach_gift_&lt;key&gt; (the 赞 gift's picture for a key with none) and kept until
 * release(). Safe to use from the playback thread.
 */
public class GiftTemplateCache {
    private static final String DRAWABLE_PREFIX = "jiakao_coach_gift_";
    /**
     * Keyed by the raw key, including null, since HashMap accepts a null key; draw maps a null key
     * to the fallback picture.
     */
    private final Map<String, Bitmap> templates = new HashMap<>();

    /** The template picture for the key; null without a context. */
    public synchronized Bitmap load(String key, Context context) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = templates.get(key);
        if (bitmap == null) {
            bitmap = draw(context, key);
            templates.put(key, bitmap);
        }
        return bitmap;
    }

    /** Frees the pictures; the cache can't hand them out again afterwards. */
    public synchronized void release() {
        for (Bitmap bitmap : templates.values()) {
            bitmap.recycle();
        }
        templates.clear();
    }

    private static Bitmap draw(Context context, String key) {
        // getIdentifier returns 0 when no drawable has that name, and 0 then selects the fallback,
        // because getDrawable throws for id 0.
        int resId = key == null ? 0
                : context.getResources().getIdentifier(DRAWABLE_PREFIX + key, "drawable", context.getPackageName());
        Drawable drawable = ContextCompat.getDrawable(context, resId != 0 ? resId : R.drawable.jiakao_coach_gift_zan);
        int fallbackSize = DimensionUtils.dip2px(48);
        // A drawable with no intrinsic size, such as a plain colour, reports -1, so each such side
        // falls back to dip2px(48).
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
