package topbar;

import android.widget.LinearLayout;

/**
 * A top bar with a back button whose icon the screen may change.
 */
public class TopBarBackView extends TopBarAdapter {
    private int backIconRes;

    public void setBackIcon(int drawableRes) {
        this.backIconRes = drawableRes;
        if (backView != null) {
            backView.setImageResource(drawableRes);
        }
    }

    @Override
    public void layout(LinearLayout bar) {
        super.layout(bar);
        if (backIconRes != 0) {
            backView.setImageResource(backIconRes);
        }
    }
}
