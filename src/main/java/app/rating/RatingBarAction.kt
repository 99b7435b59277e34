/*
 * Strategy for a rating bar: what a rating click does, and how comment text and picked images are
 * validated.
 */
package app.rating

import app.asynclist.BaseFragment2
import cn.callalin.android.mars.uicore.view.CustomRatingBar

interface RatingBarAction {

    fun onRatingClick(fragment: BaseFragment2, ratingBar: CustomRatingBar)

    fun isCommentValid(content: String?): Boolean

    fun isImageListValid(data: List<String>?): Boolean
}
