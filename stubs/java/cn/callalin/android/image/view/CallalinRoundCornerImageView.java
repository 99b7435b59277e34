/* Stand-in for the maker SDK's round-corner image view (cn.callalin.android.image.view): the image view, unclipped. */
package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;

public class CallalinRoundCornerImageView extends CallalinImageView {
    public CallalinRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
