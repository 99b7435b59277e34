/*
 * Fills a shared-question card. bindData hands the question part to a nested
 * ShareQuestionAnswerPresenter over practiceQuestionMask. bindSummary then switches the card
 * between the interest and friend layouts and fills the error rate, explanation, answer letters
 * and both star rows from the same ShareQuestionData.
 */
package app.velnelio

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.data.practice.ShareQuestionData
import com.quarador.jiakao.android.practice_refactor.view.VelneLioView

class ShareQuestionPresenter(view: VelneLioView)
    : BasePresenter2<VelneLioView, BaseModel>(view) {

    /**
     * This is built once from practiceQuestionMask and reused on every bind.
     */
    val answerPresenter =
            ShareQuestionAnswerPresenter(view.practiceQuestionMask)
    override fun bind(model: BaseModel) {
        // The model must be a ShareQuestionData; any other BaseModel fails this cast with
        // ClassCastException.
        bindData(model as ShareQuestionData)
    }

    /**
     * If the answer part throws, for example on a slot and icon count mismatch, the summary is not
     * drawn.
     */
    fun bindData(shareQuestionData: ShareQuestionData) {
        answerPresenter.bindQuestion(shareQuestionData)
        bindSummary(shareQuestionData)
    }

    private fun bindSummary(data: ShareQuestionData) {
        val interestedShare = data.interestedShare
        initView(interestedShare)
        val practiceSummaryString = data.conciseExplain
        val starCount = data.starCount
        val errorRate = data.errorRate
        view.errorRateProgress.progress = errorRate
        // errorRate is a fraction, so 0.123 shows as "12.3%".
        val errorRateString = java.lang.String.format("%.1f%%", errorRate * 100)
        view.errorRate.text = "答错率" + errorRateString
        view.practiceSummaryText.text = practiceSummaryString
        // For example, answerMask 0x30 shows 答案  A、B, with two spaces after the label.
        view.answerText.text = java.lang.String.format("答案  %s", formatAnswerLetters(data.question.answerMask))

        // This lights the first starCount stars. With five images, 3 selects indexes 0 to 2, and
        // zero or less lights none.
        for (i in 0..view.interestStarImageList.size - 1) {
            view.interestStarImageList[i].isSelected = i < starCount
        }
        // The friend row gets the same count, whichever layout initView chose.
        for (i in 0..view.friendStarImageList.size - 1) {
            view.friendStarImageList[i].isSelected = i < starCount
        }
    }

    private fun initView(interestedShare: Boolean) {
        // Both branches set every toggled view, so a reused view switches fully between the
        // interest and friend layouts.
        if (interestedShare) {
            // Interest layout: the explanation block is shown, the error-rate summary is hidden,
            // the answer-and-rate block is shown, and gotCountText gets a plain fixed text.
            view.shareMask.setBackgroundResource(R.drawable.practice_share_interest_bg)
            view.shareLeftPoint.setBackgroundResource(R.drawable.question_share_circle_point_interest)
            view.shareRightPoint.setBackgroundResource(R.drawable.question_share_circle_point_interest)
            view.shareInterestBottomImg.visibility = View.VISIBLE
            view.shareToFriendBottomImg.visibility = View.INVISIBLE
            view.summaryExplainMask.visibility = View.VISIBLE
            view.errorRateSummaryMask.visibility = View.GONE
            view.answerErrorRateMask.visibility = View.VISIBLE
            view.bgErCode.setImageResource(R.drawable.jiakao__bg_erweima_jiaxiao)
            view.shareText.text = "想学车吗？"
            view.shareSubText.text = "扫码可领大额学车直减券！"
            view.gotCountText.text = "选驾校，考驾照，就用驾考宝典"
        } else {
            // The friend layout inverts those visibilities and builds gotCountText as a spannable
            // instead.
            view.shareMask.setBackgroundResource(R.drawable.practice_share_to_friend_bg)
            view.shareLeftPoint.setBackgroundResource(R.drawable.question_share_circle_point_to_friend)
            view.shareRightPoint.setBackgroundResource(R.drawable.question_share_circle_point_to_friend)
            // In the interest layout the friend image is INVISIBLE and keeps its space. Here the
            // interest image is GONE and takes none.
            view.shareInterestBottomImg.visibility = View.GONE
            view.shareToFriendBottomImg.visibility = View.VISIBLE
            view.summaryExplainMask.visibility = View.GONE
            view.errorRateSummaryMask.visibility = View.VISIBLE
            view.answerErrorRateMask.visibility = View.GONE
            view.bgErCode.setImageResource(R.drawable.jiakao__bg_erweima_xiaochengxu)
            view.shareText.text = "选驾校，考驾照，就用驾考宝典"
            view.shareSubText.text = "长按二维码查看更多"
            val spannableString: SpannableString
            val timeStampSpannableString = "已累计帮助 "
            val usersString = "3.2"
            val unitString = " 亿"
            val appendInfoString = "用户拿到驾照"
            spannableString = SpannableString(timeStampSpannableString + usersString + unitString + appendInfoString)
            // Only the number is enlarged. The prefix is 6 characters, so the 20dp span covers
            // indexes 6 to 9, which is "3.2".
            spannableString.setSpan(AbsoluteSizeSpan(20, true),
                    timeStampSpannableString.toString().length, timeStampSpannableString.toString().length + usersString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.gotCountText.text = spannableString
        }
    }

    /**
     * Letters come out in order from A to G, whichever bits are set; a single bit gives one letter
     * with no separator.
     */
    private fun formatAnswerLetters(answerMask: Int): String {
        val stringBuilder = StringBuilder()
        // Seven passes cover the letters A to G. In the test, + binds before the infix shr and
        // and, which run left to right, so it reads (answerMask shr (i + 4)) and 1.
        for (i in 0..6) {
            // Bits 4 to 10 map to letters A to G, so mask 0x50 gives "A、C".
            if (answerMask shr i + 4 and 1 != 0) {
                // 'A' plus i gives the letter's code; for example, i 2 gives C.
                stringBuilder.append(('A'.toInt() + i).toChar().toString() + "、")
            }
        }
        // This drops the trailing "、". With no bit set in 4 to 10 the builder is empty and
        // deleteCharAt(-1) throws.
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
        return stringBuilder.toString()
    }
}
