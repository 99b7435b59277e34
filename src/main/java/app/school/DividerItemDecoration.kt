/*
 * Draws a drawable divider under each visible RecyclerView child and reserves space for it.
 * getItemOffsets adds the divider's intrinsic height below every item, and onDrawOver paints the
 * divider into that gap across the list's padded width.
 */
package app.school

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.View

import com.quarador.jiakao.android.R

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    var divider: Drawable

    init {
        // The getDrawable overload that takes a theme exists only from Lollipop on; older releases
        // use the one-argument form.
        divider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.resources.getDrawable(R.drawable.divider, null)
        } else {
            context.resources.getDrawable(R.drawable.divider)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (c != null && parent != null) {
            drawDividers(c, parent)
        }
    }

    fun drawDividers(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        (0 until parent.childCount).map(parent::getChildAt).forEach loop@ {
            if (it == null) {
                return@loop
            }
            val params = it.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin. For example, bottom 200 with
            // margin 8 draws from 208 down to 208 plus the divider height.
            val top = it.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.bounds = Rect(left, top, right, bottom)
            divider.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect?.set(0, 0, 0, divider.intrinsicHeight)
    }
}
