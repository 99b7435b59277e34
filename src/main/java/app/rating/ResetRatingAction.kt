/*
 * Rating behaviour without images. A rating click clears the bar to 0, and comment text goes
 * through the same ordered length and digits-only checks used by the image-picker variant.
 */
package app.rating

import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import app.asynclist.BaseFragment2
import java.util.regex.Pattern

class ResetRatingAction : RatingBarAction {

    override fun onRatingClick(fragment: BaseFragment2, ratingBar: CustomRatingBar) {
        ratingBar.currentRating = 0
    }

    override fun isCommentValid(content: String?): Boolean {
        return if (content == null) {
            MainThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            false
        } else if (content.trim { it <= ' ' }.length < 8) {
            MainThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            false
        } else if (Pattern.compile("[0-9]*").matcher(content).matches()) {
            MainThreadUtils.toast("亲，请认真填写，凑字数不行哦")
            false
        } else if (content.trim { it <= ' ' }.length > 300) {
            MainThreadUtils.toast("最多评论300个字，您的评论将是其他考生的重要参考")
            false
        } else true

    }

    /**
     * Returns true for null or empty lists as well, so no picture is ever required.
     */
    override fun isImageListValid(data: List<String>?): Boolean {
        return true
    }

}
