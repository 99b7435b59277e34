/*
 * Fills one comment list row (MyCommentItemView) from a CommentItemData: reviewer info, date,
 * score, text, photos, reply, tags, the coach or school being reviewed, and a selection marker.
 * bind casts the model and hands it to bindData, which runs the section helpers one after another.
 * Most helpers also show or hide their own section, so a reused row does not keep views from the
 * item bound before it. Tag collapsing only becomes possible after the tag view finishes
 * measuring. Taps on the row write the new selection back into the data and then notify it.
 */
package app.school2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.booking.EventStatistics
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView
import cn.callalin.android.mars.student.refactor.business.comment.view.MyCommentItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.uicore.view.CustomGridView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class MyCommentItemPresenter(view: MyCommentItemView) : BasePresenter2<MyCommentItemView, BaseModel>(view) {

    /**
     * Gives day-level text (year-month-day) with no time of day.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)


    /**
     * The number of tag lines the tag view shrinks back to when the arrow collapses it.
     */
    private val collapsedTagLines = 1

    override fun bind(model: BaseModel) {
        // The cast allows null, which bindData then ignores. A model of any other type throws
        // ClassCastException here.
        bindData(model as CommentItemData?)
    }

    fun bindData(data: CommentItemData?) {
        data?.let {
            bindSelectState(it)
            view.avatar.displayImage(it.avatar, R.drawable.jl_mrtx_4)
            view.tvName.text = it.nickname
            if (it.createTime != null) {
                view.tvDate.text = dateFormat.format(it.createTime)
            }
            view.fiveStarView.rating = it.avgScore
            // The score gets the 分 suffix, so an avgScore of 4.5 is shown as "4.5分".
            view.tvScore.text = "${it.avgScore}分"
            view.tvContent.text = it.content
            bindImages(it)
            bindReply(it)
            bindTags(it)
            bindTarget(it)
        }
    }

    private fun bindTarget(data: CommentItemData) {
        // The literal is compared first, so a null topicType does not throw and is bound as a
        // school.
        if ("COACH" == data.topicType) {
            bindCoachTarget(data)
        } else {
            bindJiaxiaoTarget(data)
        }
    }

    /**
     * A missing school hides the whole target block. Otherwise its name, city and logo fill the
     * block, and a tap logs an event and opens the school detail screen with the id as a string.
     */
    private fun bindJiaxiaoTarget(data: CommentItemData) {
        val jiaxiao = data.jiaxiao
        if (jiaxiao == null) {
            hideTargetViews()
            return
        }
        showTargetViews()
        view.tvCommentTargetName.text = jiaxiao.name
        view.tvSchoolOrAddress.text = jiaxiao.cityName
        view.ivCommentTarget.displayImage(jiaxiao.logo, R.drawable.jl_mrtx_4)
        view.ivCoachOrSchool.setImageResource(R.drawable.jiakao_ic_pingjia_jx)
        // The listener captures this item's jiaxiao. Binding another item replaces the listener.
        view.commentTargetBg.setOnClickListener {
            EventStatistics.onEvent("jiaxiao201605", "驾校详情-我的评价列表页")
            SchoolDetailActivity.launch(view.context, jiaxiao.jiaxiaoId.toString())
        }
    }

    /**
     * Mirrors the school branch but shows the coach's school name, the coach icon and the coach
     * detail screen.
     */
    private fun bindCoachTarget(data: CommentItemData) {
        val coach = data.coach
        if (coach == null) {
            hideTargetViews()
            return
        }
        showTargetViews()
        view.tvCommentTargetName.text = coach.name
        view.tvSchoolOrAddress.text = coach.jiaxiaoName
        view.ivCommentTarget.displayImage(coach.avatar, R.drawable.jl_mrtx_4)
        view.ivCoachOrSchool.setImageResource(R.drawable.jiakao_ic_pingjia_jl)
        view.commentTargetBg.setOnClickListener {
            EventStatistics.onEvent("jiaxiao201605", "教练详情-我的评价列表页")
            //教练详情
            CoachDetailActivity.launch(view.context, coach.coachId)
        }
    }

    /**
     * These five views are always hidden or shown together, so the target block is never partly
     * visible.
     */
    private fun hideTargetViews() {
        view.tvCommentTargetName.visibility = View.GONE
        view.tvSchoolOrAddress.visibility = View.GONE
        view.ivCommentTarget.visibility = View.GONE
        view.ivCoachOrSchool.visibility = View.GONE
        view.commentTargetBg.visibility = View.GONE
    }

    private fun showTargetViews() {
        view.tvCommentTargetName.visibility = View.VISIBLE
        view.tvSchoolOrAddress.visibility = View.VISIBLE
        view.ivCommentTarget.visibility = View.VISIBLE
        view.ivCoachOrSchool.visibility = View.VISIBLE
        view.commentTargetBg.visibility = View.VISIBLE
    }

    /**
     * A null or empty tag list hides both the tag row and the arrow.
     */
    private fun bindTags(data: CommentItemData) {
        val commentTagList = data.commentTagList
        if (commentTagList.isNullOrEmpty()) {
            view.rlTags.visibility = View.GONE
            view.ivArrow.visibility = View.GONE
            return
        }
        view.rlTags.visibility = View.VISIBLE
        val tagList = commentTagList.map { it.desc }
        view.tags.setTagList(tagList)
        // The arrow stays hidden until measuring shows whether it is needed.
        view.ivArrow.visibility = View.GONE
        view.tags.visibility = View.VISIBLE
        // The listener is set after setTagList so that refreshTagsState reads the measurement of
        // the new tags.
        view.tags.setOnFinishMeasureListener(object : MultiLineTagsView.OnFinishMeasureListener {
            override fun onFinishMeasure() {
                refreshTagsState()
            }
        })
    }

    private fun refreshTagsState() {
        // The expand arrow is shown only when isNoneEnd is false. Otherwise it stays hidden.
        if (!view.tags.isNoneEnd) {
            bindTagsExpandArrow()
        } else {
            view.ivArrow.visibility = View.GONE
        }
    }


    private fun bindTagsExpandArrow() {
        view.ivArrow.visibility = View.VISIBLE
        view.ivArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //切换
                if (view.tags.isStateCollapse) {
                    view.tags.tagMaxLineCount = 20
                    view.ivArrow.setImageResource(R.drawable.jiakao_ic_jiantou_shouqi)
                } else {
                    view.tags.tagMaxLineCount = collapsedTagLines
                    view.ivArrow.setImageResource(R.drawable.jiakao_ic_jiantou)
                }
                view.tags.setStateCollapse(!view.tags.isStateCollapse)
            }
        })
    }

    private fun bindReply(data: CommentItemData) {
        // The reply is shown as "name：text". For example, replyName "A" and reply "ok" give
        // "A：ok".
        if (StringUtils.isEmpty(data.reply)) {
            view.tvReply.visibility = View.GONE
        } else {
            view.tvReply.visibility = View.VISIBLE
            view.tvReply.text = "${data.replyName}：${data.reply}"
        }
    }

    private fun bindImages(data: CommentItemData) {
        val images = data.images
        // Passing null to display clears images left in the grid from a previous item.
        if (images.isNullOrEmpty()) {
            view.gridviewImage.display(null)
            view.flGridImage.visibility = View.GONE
            return
        }
        view.flGridImage.visibility = View.VISIBLE
        val imageList = mutableListOf<CallalinImageView>()
        for (img in images.indices) {
            val imageView: CallalinImageView = CallalinImageView(view.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            if (data.dianpingId > 0) {
                imageView.displayImage("${images[img]}!170.140", R.drawable.mars_student__ic_image_loading)
            } else {
                imageView.displayImage("file:///${images[img]}", R.drawable.mars_student__ic_image_loading)
            }

            // FrameLayout.LayoutParams takes pixels, so each thumbnail is 100×100 px.
            val params = FrameLayout.LayoutParams(100, 100)
            imageView.layoutParams = params
            imageList.add(imageView)
        }
        view.gridviewImage.display(imageList)
        view.gridviewImage.setOnGridViewClickListener(GridImageClickListener(data))
    }

    /**
     * Passes the tapped index, together with its item, to gridImageClickFun. Nothing happens if
     * that function is unset.
     */
    private class GridImageClickListener(private val data: CommentItemData) : CustomGridView.OnGridViewClickListener {

        override fun onImageClick(i: Int) {
            data.gridImageClickFun?.invoke(data, i)
        }
    }

    private fun bindSelectState(data: CommentItemData) {
        when (data.selectStateModel) {
            SelectStateModel.SELECTED -> {
                view.tvSelect.visibility = View.VISIBLE
                view.tvSelect.isSelected = true
                bindSelectClick(data)
            }
            SelectStateModel.NOT_SELECT -> {
                view.tvSelect.visibility = View.VISIBLE
                view.tvSelect.isSelected = false
                bindSelectClick(data)
            }
            else -> {
                view.tvSelect.visibility = View.GONE
                bindSelectClick(data)
            }
        }
    }

    private fun bindSelectClick(data: CommentItemData) {
        // The whole row toggles selection. The new state is saved in data.selectStateModel so a
        // later bind restores it, and onSelectFun is called only after that.
        view.setOnClickListener {
            if (data.selectStateModel != null && data.selectStateModel != SelectStateModel.DISABLE) {
                view.tvSelect.isSelected = !view.tvSelect.isSelected
                data.selectStateModel = if (view.tvSelect.isSelected) SelectStateModel.SELECTED else SelectStateModel.NOT_SELECT
                data.onSelectFun?.invoke()
            }
        }
    }
}
