/* Stand-in for anko's obfuscated view property setters (org.jetbrains.anko, shipped as an_2). */
package org.jetbrains.anko;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class an_2 {
    private an_2() {
    }

    /** textColor */
    public static void f(TextView view, int color) {
        view.setTextColor(color);
    }

    /** backgroundColor */
    public static void T(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** backgroundResource */
    public static void U(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /** imageResource */
    public static void b(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
