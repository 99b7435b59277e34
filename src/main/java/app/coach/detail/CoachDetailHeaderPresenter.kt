/*
 * Fills a coach detail header view from a CoachDetailModel: bind forwards to fillHeaderView, which
 * sets the badges, avatar, name, counts and rating directly and hands certification, bookable
 * lessons, score, phone and labels to private helpers. Every helper only reads the model and
 * writes the view, so the order of the calls does not matter. Click listeners keep the model
 * passed at bind time. A null model returns before any view change, so the header keeps whatever
 * it showed before.
 */
package app.coach.detail

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailHeaderView
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import java.util.ArrayList
import java.util.Locale

/**
 * 显示教练抬头的媒体
 */
class CoachDetailHeaderPresenter(view: CoachDetailHeaderView) : BasePresenter2<CoachDetailHeaderView, CoachDetailModel>(view) {

	override fun bind(model: CoachDetailModel?) {
		fillHeaderView(model)
	}

	fun fillHeaderView(model: CoachDetailModel?) {
		if (model == null) {
			return
		}
		// Only the value 1 shows the star badge; any other value hides it.
		view.ivJiaxiaoStar.setVisibility(if (model.getJiaxiaoStar() == 1) View.VISIBLE else View.GONE)
		view.goldCoachSign.setVisibility(if (model.getGoldCoach() == 1) View.VISIBLE else View.GONE)

		view.avatar.loadNetworkImage(model.getAvatar(), R.drawable.jl_mrtx_4)
		view.tvName.setText(model.getName())
		bindAuthenticate(model)
		view.ivAuthenticate.setVisibility(if (model.getCertificationStatus() == 1) View.VISIBLE else View.GONE)
		bindBookNum(model)
		bindScore(model)
		// The "学员" suffix is appended to whatever TextFormatUtils.formatCount returns for the
		// student count.
		val formatCount = TextFormatUtils.formatCount(model.getStudentCount()) + "学员"
		view.tvStudentNum.setText(formatCount)
		view.fiveStarView.setRating(model.getScore().toFloat())
		bindPhone(model)
		// getXuechejie is a nullable Boolean, so the null check comes before reading it; null and
		// false both hide the activity icon.
		if (model.getXuechejie() != null && model.getXuechejie()) {
			view.ivActivity.setVisibility(View.VISIBLE)
			view.ivActivity.loadNetworkImage(model.getXuechejieIconUrl(), -1)
		} else {
			view.ivActivity.setVisibility(View.GONE)
		}
		view.ivFestival.showFestivalImage(model.getCoachDetailActivityTitleImage(), Festival.COACH_DETAIL_NAME)
		bindTags(model)
	}

	private fun bindBookNum(avg: CoachDetailModel) {
		// For example, 3 shows "3节课可约" with a click target; zero or negative hides the view
		// without clearing an earlier listener.
		if (avg.getBookAbleCourseNum() > 0) {
			view.tvBookNum.setText(avg.getBookAbleCourseNum().toString() + "节课可约")
			view.tvBookNum.setVisibility(View.VISIBLE)
			view.tvBookNum.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					// The booking page is opened with this coach's id appended as the coachId
					// query parameter.
					WebPageLauncher.openUrl(view.getContext(), "https://share-m.example/activity.example/app-make-booking/?shareProduct=app&shareKey=app-make-booking&placeKey=app-make-booking&myBook=true&coachId=" + avg.getCoachId())
					EventStatistics.recordEvent("jiaxiao201605", "教练详情-查看可约课课表")
				}
			})
		} else {
			view.tvBookNum.setVisibility(View.GONE)
		}
	}

	private fun bindTags(model: CoachDetailModel) {
		val labels = model.getLabels()
		// Null and empty label lists both hide the tag view and skip setTagList.
		if (labels == null || labels.isEmpty()) {
			view.tags.setVisibility(View.GONE)
			return
		}
		// Label names keep the model's order; the list is sized to the label count.
		val tags = ArrayList<String>(labels.size)
		for (label in labels) {
			tags.add(label.getName())
		}
		view.tags.setTagList(tags)
		view.tags.setVisibility(View.VISIBLE)
	}

	private fun bindAuthenticate(model: CoachDetailModel) {
		// Only status 1 shows the icon and the fixed three tags; any other status hides both.
		if (model.getCertificationStatus() == 1) {
			view.ivAuthenticate.setVisibility(View.VISIBLE)
			val tags = ArrayList<String>()
			tags.add("身份证")
			tags.add("驾驶证")
			tags.add("行驶证")
			view.tagsAuthenticate.setVisibility(View.VISIBLE)
			view.tagsAuthenticate.setTagList(tags)
		} else {
			view.ivAuthenticate.setVisibility(View.GONE)
			view.tagsAuthenticate.setVisibility(View.GONE)
		}
	}

	/**
	 * 绑定教练的评分信息及跳转到评论列表
	 */
	private fun bindScore(avg: CoachDetailModel) {
		// With Locale.CHINA and "%.1f", a score of 4.56 is shown as "4.6分".
		view.tvScore.setText(String.format(Locale.CHINA, "%.1f分", avg.getScore()))
		// Only scores above 3.0 get a click handler; 3.0 is shown but sets none.
		if (avg.getScore() > 3.0f) {
			view.llScore.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					openCommentList(avg)
				}
			})
		}
	}

	/**
	 * 打开“评论列表”——查看评论列表是从教练详情页进入，参数需要判断是否是我的教练
	 *
	 * @param model    教练模型信息
	 */
	private fun openCommentList(model: CoachDetailModel) {
		// The event label differs depending on whether this coach is the user's own coach.
		if (model.isMyCoach()) {
			EventStatistics.recordEvent("jiaxiao201605", "查看全部-顶部评价-我的教练详情页")
		} else {
			EventStatistics.recordEvent("jiaxiao201605", "查看全部-顶部评价-教练详情页")
		}
		CommentListActivity.launch(view.getContext(), model)
	}

	private fun bindPhone(model: CoachDetailModel) {
		if (model.getPhoneList() != null && !model.getPhoneList().isEmpty()) {
			view.ivPhone.setVisibility(View.VISIBLE)
		} else {
			view.ivPhone.setVisibility(View.GONE)
		}
		// The listener is set even when the icon is hidden, so its click handler checks the phone
		// list again.
		view.ivPhone.setOnClickListener(PhoneClickListener(model))
	}

	/**
	 * Holds the model given at bind time, so a click uses that model rather than a later one.
	 */
	private class PhoneClickListener internal constructor(private val model: CoachDetailModel) : View.OnClickListener {

		override fun onClick(v: View) {
			if (model.isMyCoach()) {
				EventStatistics.recordEvent("jiaxiao201605", "电话-我的教练详情页")
			} else {
				EventStatistics.recordEvent("jiaxiao201605", "电话-教练详情页")
			}
			if (CollectionUtils.isNotEmpty(model.getPhoneList())) {
				// Dials with a copy of the full phone list and a request built from the first
				// number and the coach id as text.
				CallPhoneHelper.dialNumbers(
						ArrayList(model.getPhoneList()),
						PhoneCallRequest(model.getPhoneList().get(0), "PHONE_CALL_GROUP_ID_PLACEHOLDER", "教练详情页", model.getCoachId().toString()))
			}
		}
	}
}
