/*
 * Adds nothing to TextView beyond its two constructors, so its look comes wholly from the
 * attributes and text it is given.
 */
package com.quarador.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A small red badge with a number on a button. */
public class RedPointView extends TextView {
    public RedPointView(Context context) {
        super(context);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
