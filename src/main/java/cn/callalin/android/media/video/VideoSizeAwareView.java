/*
 * A LinearLayout holding one MediaSurface that can be forced to a given view size and laid out at
 * its own surface size. When setViewSize holds nonzero dimensions, onMeasure passes them as exact
 * specs; when setRealSurfaceSize is set, the surface is placed at the origin with that size, which
 * can differ from the view's own size. Neither setter requests a new layout, so set them before
 * measuring or trigger a layout afterward.
 */
package cn.callalin.android.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.media.CameraController;
import cn.callalin.android.media.view.MediaSurface;

public class VideoSizeAwareView extends LinearLayout {

    private CameraController.VideoSize viewSize;
    private CameraController.VideoSize realSurfaceSize;
    private MediaSurface surfaceView;

    public VideoSizeAwareView(Context context) {
        super(context);
        init();
    }

    public VideoSizeAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSizeAwareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        surfaceView = new MediaSurface(getContext());
        surfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(surfaceView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewSize == null || viewSize.getWidth() == 0 || viewSize.getHeight() == 0){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        } else {
            // Adding EXACTLY to a size builds an exact measure spec, so a width of 640 is measured
            // as exactly 640 px.
            super.onMeasure(viewSize.getWidth() + MeasureSpec.EXACTLY,viewSize.getHeight() + MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (realSurfaceSize == null || surfaceView == null){
            super.onLayout(changed, l, t, r, b);
        } else {
            // Only the surface is positioned in this branch; other children added later would not
            // be laid out.
            surfaceView.layout(0,0,realSurfaceSize.getWidth(),realSurfaceSize.getHeight());
        }
    }

    public void setViewSize(CameraController.VideoSize viewSize) {
        this.viewSize = viewSize;
    }

    public void setRealSurfaceSize(CameraController.VideoSize realSurfaceSize) {
        this.realSurfaceSize = realSurfaceSize;
    }

    public MediaSurface getSurfaceView() {
        return surfaceView;
    }
}
