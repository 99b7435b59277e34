/* Stand-in for the maker SDK's top bar settings (package topbar): title, right-hand text, colours and what the
 * back button does; the bar lays them out. */
package topbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopBarAdapter {
    protected String title = "";
    protected String rightText = "";
    protected int titleColorRes;
    protected int textColorRes;
    protected View.OnClickListener backClickListener;
    protected TextView titleView;
    protected TextView rightView;
    protected ImageView backView;

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (rightView != null) {
            rightView.setText(rightText);
        }
    }

    /** Colour resource of the title. */
    public void setTitleColor(int colorRes) {
        this.titleColorRes = colorRes;
        applyColors();
    }

    /** Colour resource of the title and the right-hand text. */
    public void setTextColor(int colorRes) {
        this.textColorRes = colorRes;
        applyColors();
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    /** The listener set for the back button, or null for the default (going back). */
    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    /** Fills the bar with back button, title and right-hand text. */
    public void layout(LinearLayout bar) {
        Context context = bar.getContext();
        bar.removeAllViews();
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setContentDescription("返回");
        backView.setBackgroundColor(Color.TRANSPARENT);
        backView.setOnClickListener(backClickListener);
        bar.addView(backView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setText(title);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, size, 1));
        rightView = new TextView(context);
        rightView.setText(rightText);
        bar.addView(rightView, new LinearLayout.LayoutParams(size, size));
        applyColors();
    }

    private void applyColors() {
        if (titleView == null) {
            return;
        }
        int textColor = textColorRes != 0 ? ContextCompat.getColor(titleView.getContext(), textColorRes) : Color.BLACK;
        int titleColor = titleColorRes != 0 ? ContextCompat.getColor(titleView.getContext(), titleColorRes) : textColor;
        titleView.setTextColor(textColorRes != 0 ? textColor : titleColor);
        rightView.setTextColor(textColor);
    }
}
