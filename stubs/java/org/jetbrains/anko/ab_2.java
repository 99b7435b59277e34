/* Stand-in for anko's obfuscated custom view properties (org.jetbrains.anko, shipped as ab_2). */
package org.jetbrains.anko;

import android.view.View;

public final class ab_2 {
    private ab_2() {
    }

    /** leftPadding */
    public static void I(View view, int padding) {
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
