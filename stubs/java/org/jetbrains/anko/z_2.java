/* Stand-in for anko's obfuscated layout-params helpers (org.jetbrains.anko, shipped as z_2). */
package org.jetbrains.anko;

import android.view.ViewGroup;

public final class z_2 {
    private z_2() {
    }

    /** horizontalMargin: the same margin on the left and the right. */
    public static void c(ViewGroup.MarginLayoutParams params, int margin) {
        params.leftMargin = margin;
        params.rightMargin = margin;
    }
}
