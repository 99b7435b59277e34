/* Stand-in for anko's custom view properties (org.jetbrains.anko): leftPadding. */
@file:JvmName("CustomViewPropertiesKt")
package org.jetbrains.anko

import android.view.View

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)
