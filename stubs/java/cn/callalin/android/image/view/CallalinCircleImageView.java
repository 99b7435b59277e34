/* Stand-in for the maker SDK's round image view (cn.callalin.android.image.view): the image view, unclipped. */
package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;

public class CallalinCircleImageView extends CallalinImageView {
    public CallalinCircleImageView(Context context) {
        super(context);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
