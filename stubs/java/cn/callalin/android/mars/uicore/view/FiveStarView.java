/* Stand-in for the maker SDK's five-star score view (cn.callalin.android.mars.uicore.view): shows
 * a 0-5 score as full and empty star images. */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FiveStarView extends LinearLayout {
    private int fullRes;
    private int emptyRes;
    private int rating;

    public FiveStarView(Context context) {
        this(context, null);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            addView(new ImageView(context));
        }
    }

    public void setStarResources(int fullRes, int emptyRes) {
        this.fullRes = fullRes;
        this.emptyRes = emptyRes;
        showRating();
    }

    /** Each star is size pixels square, with gap pixels between stars. */
    public void setStarDimensions(int size, int gap) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : gap;
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        showRating();
    }

    public int getRating() {
        return rating;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            int res = i < rating ? fullRes : emptyRes;
            if (res != 0) {
                ((ImageView) getChildAt(i)).setImageResource(res);
            }
        }
    }
}
