/* Stand-in for the maker SDK's star rating bar (cn.callalin.android.mars.uicore.view): five stars
 * in a row; a tap on the n-th sets the rating to n and tells the listener. */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChanged(int currentRating);
    }

    private int currentRating;
    private OnRatingChangeListener onRatingChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(8, 0, 8, 0);
            star.setContentDescription(rating + "星");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentRating(rating);
                }
            });
            addView(star);
        }
        showRating();
    }

    public int getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(int currentRating) {
        this.currentRating = Math.max(0, Math.min(STAR_COUNT, currentRating));
        showRating();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChanged(this.currentRating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < currentRating ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0xCC, 0xCC, 0xCC));
        }
    }
}
