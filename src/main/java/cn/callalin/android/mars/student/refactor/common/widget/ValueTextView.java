/*
 * A TextView carrying a separate string value next to its displayed text; the value is null until
 * setValue and is never shown.
 */
package cn.callalin.android.mars.student.refactor.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text that carries a value of its own besides what it shows; filters match on the value.
 */
public class ValueTextView extends AppCompatTextView {
    /**
     * Independent of the displayed text; changing one leaves the other as it was.
     */
    private String value;

    public ValueTextView(Context context) {
        super(context);
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
