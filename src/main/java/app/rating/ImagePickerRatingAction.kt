/*
 * Rating behaviour that involves the image picker. A rating click starts SelectImageActivity for a
 * result, passing 9 under the image_select_count extra, and sets the bar to 5. The validators
 * check the comment text and require at least one picked image.
 */
package app.rating

import android.content.Intent
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import app.asynclist.BaseFragment2
import java.util.regex.Pattern

class ImagePickerRatingAction : RatingBarAction {

    override fun onRatingClick(fragment: BaseFragment2, ratingBar: CustomRatingBar) {
        val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
        intent.putExtra("image_select_count", 9)
        fragment.startActivityForResult(intent, SendCommentFragment.REQUEST_CODE_SELECT_IMAGE)
        ratingBar.currentRating = 5
    }

    /**
     * Checks run in order and stop at the first failure, showing a toast: null, under 8 characters
     * after trimming spaces and control characters ("  abcdefg " trims to 7), all digits on the
     * untrimmed text, then over 300 trimmed characters.
     */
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
     * A null list fails without a toast, and an empty list fails with one.
     */
    override fun isImageListValid(data: List<String>?): Boolean {
        return if (data != null) {
            if (CollectionUtils.isEmpty(data)) {
                MainThreadUtils.toast("请选择图片！")
                false
            } else true
        } else false
    }
}
