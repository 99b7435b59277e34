/*
 * An ImageView that stretches its image with FIT_XY and can be fixed to a measured size taken from
 * a VideoSize. Before each draw it checks for a recycled bitmap and clears it, so the view draws
 * empty instead.
 */
package cn.callalin.android.media.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.android.media.CameraController;

/**
 * Function: 根据给定的尺寸设置{@link ImageView}大小
 */
public class VideoThumbnailView extends ImageView {

    private CameraController.VideoSize size;
    private Rect clipRect;
    private Rect dstRect;
    private Paint paint;

    public VideoThumbnailView(Context context) {
        super(context);
        init();
    }

    public VideoThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clipRect = new Rect();
        dstRect = new Rect();
        paint = new Paint();
        setScaleType(ScaleType.FIT_XY);
    }

    public void setSize(CameraController.VideoSize size) {
        this.size = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // Canvas throws when drawing a recycled Bitmap; setting the image to null lets
                // super.onDraw draw nothing for this frame.
                if (bitmapDrawable.getBitmap().isRecycled()){
                    // 由于图片被回收导致不显示，此处进行容错
                    setImageBitmap(null);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A missing size or a non-positive side, e.g. 0x480, falls back to normal measuring.
        if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        } else {
            // The dimensions carry the EXACTLY flag bits added to the plain sizes;
            // getMeasuredWidth and getMeasuredHeight mask these off, so 320 still reads as 320.
            setMeasuredDimension(size.getWidth() + MeasureSpec.EXACTLY,size.getHeight() + MeasureSpec.EXACTLY);
        }
    }

}
