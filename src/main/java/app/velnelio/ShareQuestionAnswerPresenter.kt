/*
 * Draws the question part of a share card, always in the day theme. bindQuestion loads the
 * question image when there is one, fills the option checkboxes from the question's options and
 * the theme icons, and sets the stem text. For interest shares it then restyles the options whose
 * bits are set in answerMask. All state lives in the view, so each step resets what it touches
 * when the view is reused.
 */
package app.velnelio

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice.data.Question
import com.quarador.jiakao.android.practice_refactor.data.practice.ShareQuestionData
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle
import com.quarador.jiakao.android.practice_refactor.view.VelneLioAnswerView
import themeutil.KeywordHighlighter
import practiceutils.QuestionImageHelper
import practiceutils.ThemeProvider
import org.jetbrains.anko.textColor

class ShareQuestionAnswerPresenter(view: VelneLioAnswerView) : BasePresenter2<VelneLioAnswerView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        // The model must be a ShareQuestionData; any other BaseModel fails this cast with
        // ClassCastException.
        bindQuestion(model as ShareQuestionData)
    }

    fun bindQuestion(shareQuestionData: ShareQuestionData) {
        val question = shareQuestionData.question
        // Only mediaType 1 shows the image. Every other value hides it, so a reused view does not
        // keep an earlier question's image.
        if (question.mediaType == 1) {
            loadPracticeImage(question)
        } else {
            view.practiceImage.visibility = View.GONE
        }
        // This must run before highlighting because it resets every option's icon, text color and
        // check state. The highlight then overwrites them for the correct options.
        updateOptions(true, question)
        showContent(question)
        // Correct options are marked only for interest shares; friend shares show no answer on the
        // options.
        if (shareQuestionData.interestedShare) {
            highlightCorrectOptions(question)
        }
    }


    /**
     * Chooses between the question's image bytes and its URL, both looked up by questionId, and
     * makes the image visible either way.
     */
    private fun loadPracticeImage(question: Question?) {
        if (question == null) return
        val questionNewPicPair = QuestionImageHelper.getImageData(question.questionId)
        if (questionNewPicPair != null) {
            // 有图片数据时直接加载字节
            QuestionImageHelper.applyImageSize(questionNewPicPair, view.practiceImage)
            view.practiceImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            val options = RequestOptions()
            // The bitmap bypasses Glide's memory and disk caches and shows without animation, so
            // each bind decodes the data again.
            options.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
            val requestBuilder = Glide.with(view.context)
                    .asBitmap()
                    .load(questionNewPicPair)
                    .apply(options)
            requestBuilder.into(view.practiceImage)
        } else {
            // 否则按图片地址加载
            val pair = QuestionImageHelper.getImageUrl(question.questionId)
            // The layout params are changed in place, so this clears any fixed size that the
            // byte-data branch set on an earlier bind.
            val lp = view.practiceImage.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The URL load keeps the memory cache and shows a placeholder drawable when it fails.
            val requestBuilder = Glide.with(view.context).load(pair)
                    .apply(RequestOptions()
                            .skipMemoryCache(false)
                            .error(R.drawable.jiakao_bg_tupiankong))

            requestBuilder.into(view.practiceImage)
        }
        // Set after either request starts, so both branches end with FIT_XY and a visible image.
        view.practiceImage.scaleType = ImageView.ScaleType.FIT_XY
        view.practiceImage.visibility = View.VISIBLE
    }


    /**
     * Sets each slot's icon by index, its default text color and its background, then hides empty
     * and unused slots. refresh decides whether check states are cleared.
     */
    private fun updateOptions(refresh: Boolean, question: Question) {
        val optionContentList = question.options
        // Options always take the day theme's icons, colors and background.
        val themeData = ThemeProvider.getThemeData(ThemeStyle.DAY_STYLE)
        val iconRes = themeData.optionIcons

        // Each slot takes the icon at its own index, so the two lists must match in length. The
        // option count must also not exceed the slot count, or indexing optionList throws.
        if (view.optionList.size != iconRes.size) {
            // Thrown before any slot is touched, so a mismatch leaves the view as it was.
            throw IllegalArgumentException("选项列表的长度和样式图标列表的长度不同！")
        }

        // 更新选项字符串
        val optionCount = optionContentList.size
        // For example, with 7 slots and 4 options, slots 0 to 3 are filled here and slots 4 to 6
        // are hidden below.
        for (i in 0 until optionCount) {
            val text = optionContentList[i]
            val optionView = view.optionList[i] as CheckBox
            optionView.setCompoundDrawablesWithIntrinsicBounds(iconRes[i], 0, 0, 0)
            optionView.setTextColor(themeData.defaultTextColor)
            optionView.setBackgroundResource(themeData.optionBackground)

            if (refresh) {
                // refresh is always true when called from bindQuestion, so every slot starts
                // unchecked.
                optionView.isChecked = false
            }

            // An empty option text hides its slot instead of showing a blank checkbox.
            if (StringUtils.isEmpty(text)) {
                optionView.visibility = View.GONE
            } else {
                optionView.visibility = View.VISIBLE
                optionView.setText(text)
            }
        }

        // 隐藏多余的控件
        for (hideIndex in optionCount..view.optionList.size - 1) {
            // Slots past the last option are hidden. The range is empty when every slot holds an
            // option.
            val optionView = view.optionList[hideIndex] as CheckBox
            optionView.visibility = View.GONE
        }
    }


    private fun showContent(question: Question) {
        val practiceContentText = view.practiceContentText
        // The stem goes through KeywordHighlighter with the day style, matching the options.
        practiceContentText.setText(KeywordHighlighter.buildContent(question, practiceContentText, ThemeStyle.DAY_STYLE, false))
    }


    /**
     * This only restyles; check states stay as updateOptions left them.
     */
    private fun highlightCorrectOptions(question: Question) {
        val answerMask = question.answerMask
        val optionCount = view.optionList.size
        // This walks every slot, not only filled options, so a set bit for a hidden slot still
        // restyles that slot.
        for (i in 0 until optionCount) {
            var selectedOption = answerMask
            // This parses as shr (i + 4) because option bits start at bit 4. For example, answer
            // 0x30 (48) marks A and B.
            selectedOption = selectedOption shr i + 4

            // For example, mask 0x40 skips i 0 and 1 and lights i 2, the third slot (C).
            if (selectedOption and 1 != 0) {
                val checkBox = view.optionList[i] as CheckBox
                // The icon and text color replace the day-theme ones that updateOptions set; the
                // color is a fixed hex value, not a theme value.
                checkBox.setCompoundDrawablesWithIntrinsicBounds(
                        getAnswerIcon(i), 0, 0, 0)
                (view.optionList[i] as TextView).textColor = Color.parseColor("#04A9F1")
            }
        }
    }

    /**
     * Every index gets the same drawable.
     */
    private fun getAnswerIcon(index: Int) =
            R.drawable.jiakao_practise_true_day
}
