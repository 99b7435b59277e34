/*
 * Fills a story card with a title, a body and a horizontal strip of images. bindStoryItem hides
 * the strip when there are no image URLs; otherwise it adjusts the visibility of the image
 * children already in llImage, then walks the URLs, reusing the child at each index or appending a
 * new image view when the strip runs short, and loads each URL into it. Children are never
 * removed, so later binds reuse them.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class StoryItemPresenter(view: SchoolStoryItemView) : BasePresenter2<SchoolStoryItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindStoryItem(model as StoryItemModel?)
    }

    fun bindStoryItem(model: StoryItemModel?) {
        if (model == null)
            return

        val view = view as SchoolStoryItemView

        view.tvTitle.text = model?.title
        view.tvDesc.text = model?.content

        val imageList = model?.imageList
        // A null or empty list hides the scroll view but leaves its image children as they are.
        if (imageList == null || imageList.isEmpty()) {
            view.scrollView.visibility = View.GONE
        } else {
            view.scrollView.visibility = View.VISIBLE

            val llImage = view.llImage
            // Captured before any views are added, so the loop below compares each index against
            // the original count.
            val childCount = llImage.childCount

            // Reuse existing image slots: show one per image and hide the surplus
            if (childCount >= imageList.size) {
                // Example: 5 children and 3 URLs make children 0 to 2 visible and hide children 3
                // and 4.
                val itSize = imageList.size

                (0 until itSize)
                        .filter { llImage.getChildAt(it).visibility == View.GONE }
                        .forEach { llImage.getChildAt(it).visibility = View.VISIBLE }

                (itSize until childCount)
                        .filter { llImage.getChildAt(it).visibility == View.VISIBLE }
                        .forEach { llImage.getChildAt(it).visibility = View.GONE }
            } else {
                (0 until childCount)
                        .filter { llImage.getChildAt(it).visibility == View.GONE }
                        .forEach { llImage.getChildAt(it).visibility = View.VISIBLE }
            }

            // Example: with 2 children and 4 URLs, indices 0 and 1 reuse existing children, while
            // indices 2 and 3 fail the childCount check, so two new views are appended and land at
            // those same indices.
            for ((index, url) in imageList.withIndex()) {
                var child: View? = null
                if (childCount < index + 1) {
                    val image = CallalinImageView(view.context)
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    // New slots are 144 by 97 dp with a 10 dp right margin, converted to pixels.
                    val layoutParams = LinearLayout.LayoutParams(DisplayUtils.dip2px(144f), DisplayUtils.dip2px(97f))
                    layoutParams.rightMargin = DisplayUtils.dip2px(10f)
                    llImage.addView(image, layoutParams)
                    child = image
                } else {
                    child = llImage.getChildAt(index)
                }

                // Children that are not CallalinImageView are skipped and receive no URL.
                if (child is CallalinImageView) {
                    child.loadImage(url, -1)
                }
            }
        }
    }

}
