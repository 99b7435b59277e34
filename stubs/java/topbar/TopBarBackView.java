/* Stand-in for the maker SDK's back top bar (package topbar): the top bar with a back icon the screen may set. */
package topbar;

import android.widget.LinearLayout;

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
