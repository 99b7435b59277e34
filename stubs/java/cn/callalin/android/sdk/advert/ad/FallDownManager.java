/* Stand-in for the maker SDK's slide-down ad motion (cn.callalin.android.sdk.advert.ad): the falling view slides
 * down from above the container into place, an upward drag or playUpAnim slides it back up, a tap on it is a
 * click; each step is told to the listener. */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.sdk.advert.view.FallDownContainer;

public class FallDownManager {
    private static final long DURATION_MS = 300;
    /** An upward drag of this many pixels closes the ad. */
    private static final int CLOSE_DRAG_PX = 100;

    public interface FallDownListener {
        void onDownBegin();

        void onDownFinish();

        void onUpBegin();

        void onUpFinish();

        void onClick();
    }

    private final Activity activity;
    private final FallDownContainer container;
    private final View fallView;
    private FallDownListener listener;
    private float downY;
    private boolean up;

    public FallDownManager(Activity activity, FallDownContainer container, View fallView) {
        this.activity = activity;
        this.container = container;
        this.fallView = fallView;
    }

    /** Hides the falling view above the container and starts watching drags and taps. */
    public FallDownManager setUp() {
        fallView.setVisibility(View.INVISIBLE);
        fallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        container.setDragListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > CLOSE_DRAG_PX) {
                    playUpAnim();
                    return true;
                }
                return false;
            }
        });
        return this;
    }

    public void setFallDownListener(FallDownListener listener) {
        this.listener = listener;
    }

    public void playFallDown(boolean animate) {
        if (listener != null) {
            listener.onDownBegin();
        }
        int height = container.getHeight() > 0 ? container.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        fallView.setTranslationY(-height);
        fallView.setVisibility(View.VISIBLE);
        fallView.animate().translationY(0).setDuration(animate ? DURATION_MS : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownFinish();
                }
            }
        });
    }

    /** Slides the view back up once; later calls do nothing. */
    public void playUpAnim() {
        if (up) {
            return;
        }
        up = true;
        if (listener != null) {
            listener.onUpBegin();
        }
        int height = container.getHeight() > 0 ? container.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        fallView.animate().translationY(-height).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpFinish();
                }
            }
        });
    }
}
