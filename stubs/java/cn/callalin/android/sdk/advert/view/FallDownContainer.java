/* Stand-in for the maker SDK's slide-down ad container (cn.callalin.android.sdk.advert.view): a frame that
 * hands the drags over it to its FallDownManager. */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FallDownContainer extends FrameLayout {
    private OnTouchListener dragListener;

    public FallDownContainer(Context context) {
        super(context);
    }

    public FallDownContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sees every touch on the container before its children do. */
    public void setDragListener(OnTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragListener != null && dragListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
