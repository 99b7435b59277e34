/* Stand-in for anko's view property extensions (org.jetbrains.anko): backgroundColor, backgroundDrawable, backgroundResource, textColor, imageBitmap and imageResource. */
@file:JvmName("Sdk15PropertiesKt")
package org.jetbrains.anko

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

var View.backgroundColor: Int
    /**
     * Reading any property here whose getter is marked with this annotation, such as from Java,
     * throws UnsupportedOperationException in this stub, where anko's own getters throw
     * AnkoException with the same message.
     */
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var View.backgroundResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setBackgroundResource(value)

var TextView.textColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setTextColor(value)

var ImageView.imageBitmap: Bitmap?
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setImageBitmap(value)

var ImageView.imageResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setImageResource(value)
