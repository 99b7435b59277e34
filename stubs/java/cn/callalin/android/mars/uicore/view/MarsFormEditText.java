/* Stand-in for the maker SDK's form input (cn.callalin.android.mars.uicore.view): a plain text field. */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MarsFormEditText extends AppCompatEditText {
    public MarsFormEditText(Context context) {
        super(context);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
