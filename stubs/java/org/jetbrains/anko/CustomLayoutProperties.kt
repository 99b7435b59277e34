/* Stand-in for anko's layout-params properties (org.jetbrains.anko): horizontalMargin, the same margin on the left and the right. */
@file:JvmName("CustomLayoutPropertiesKt")
package org.jetbrains.anko

import android.view.ViewGroup

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) {
        leftMargin = value
        rightMargin = value
    }
