/*
 * Builds the coach detail page by filling a content container, top to bottom, with sections. Each
 * section is an inflated view plus a small presenter that fills it. render is the only entry
 * point. It clears the container and stores the model in a field, which several section builders
 * read instead of taking it as a parameter. It then appends sections in a fixed order and finally
 * wires the bottom action buttons. Sections whose data is missing are skipped, so the page shrinks
 * instead of showing empty blocks. Most click handlers record a statistics event, chosen by
 * isMyCoach, before they navigate.
 */
package app.coach.detail

import android.app.Activity
import android.view.View
import app.booking.BookingNavigator
import app.booking.EventStatistics
import callback.Action
import cn.callalin.android.core.activity.ActivityStarter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailHeaderView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRankView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRewardView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailSchoolView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTabView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTeachEnvironmentView
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView
import cn.callalin.android.mars.student.refactor.business.coach.view.MarsCoachDetailDongtaiHeaderView
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager as QueryPriceManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import comment.CommentPlace
import saturn.SaturnManager
import java.util.Locale

class CoachDetailPresenter(private val fragmentView: FragmentCoachDetailView) {
    /**
     * Set only by render when it gets a non-null model; a null model leaves the earlier value in
     * place.
     */
    private var coachDetailModel: CoachDetailModel? = null
    /**
     * Read once per render by addGoldCoachView. Setting a new callback after render does not reach
     * the gold coach section already built; it takes effect on the next render.
     */
    private var callback: Action<Unit>? = null

    fun getCoachDetailModel(): CoachDetailModel? {
        return coachDetailModel
    }

    fun setCallback(callback: Action<Unit>?) {
        this.callback = callback
    }

    fun getCallback(): Action<Unit>? {
        return callback
    }

    fun render(moduleData: PageModuleData<CommentItemData>?, list: List<TopicListJsonData>?, coachDetailModel: CoachDetailModel?) {
        // Cleared before the null check, so render with a null model leaves an empty page rather
        // than the old sections.
        fragmentView.getContentLl().removeAllViews()

        // Local copy of the parameter; after the null return below it is smart-cast to non-null
        // for every builder call.
        var coachDetailModel = coachDetailModel
        if (coachDetailModel == null) {
            return
        }

        // Must be stored before the builders run, because initHeaderView, addLocationView,
        // addSchoolView, addTabView and addCommentView read this field rather than a parameter.
        this.coachDetailModel = coachDetailModel

        if (coachDetailModel.isMyCoach()) {
            EventStatistics.recordEvent("jiaxiao201605", "页面-我的教练详情")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "页面-教练详情")
        }

        // Each builder appends to the container, so call order is the on-screen order. The header
        // is always first and the join-as-coach entry always last; gold coach, rank, favourable,
        // comment, environment and topic sections appear only when their data exists.
        initHeaderView()
        addGoldCoachView(coachDetailModel)
        addLocationView()
        addSchoolView()
        addRankView(coachDetailModel)
        addRewardView(coachDetailModel)
        addFavourableView(coachDetailModel)
        addTabView()
        addCommentView(moduleData)
        addTeachEnvironmentView(coachDetailModel)
        addDongtaiView(list, coachDetailModel)
        addEnterView(coachDetailModel)

        bindActionButtons(coachDetailModel)
    }

    private fun addRewardView(coachDetailModel: CoachDetailModel) {
        // Added on every render with no data check; the reward presenter decides what to show.
        val coachDetailRewardView = CoachDetailRewardView.inflateFromParent(fragmentView.getContentLl())
        val coachDetailRewardPresenter = CoachDetailRewardPresenter(coachDetailRewardView)
        coachDetailRewardPresenter.showRewardInfo(coachDetailModel)
        fragmentView.getContentLl().addView(coachDetailRewardView)

    }

    private fun addRankView(coachDetailModel: CoachDetailModel) {
        // Shown only when the rank object exists and its description is non-empty; a rank with an
        // empty description hides the whole section.
        if (coachDetailModel.getCoachIndexRankNum() != null && StringUtils.isNotEmpty(coachDetailModel.getCoachIndexRankNum().getDesc())) {
            val coachDetailRankView = CoachDetailRankView.inflateFromParent(fragmentView.getContentLl())
            val fragmentDetailRankPresenter = CoachDetailRankPresenter(coachDetailRankView)
            fragmentDetailRankPresenter.showRank(coachDetailModel)
            fragmentView.getContentLl().addView(coachDetailRankView)
        }

    }

    private fun addGoldCoachView(coachDetailModel: CoachDetailModel) {
        // Added only when the model reports an activity.
        if (coachDetailModel.isHasActivity()) {
            val goldCoachView = CoachDetailGoldCoachView.inflateFromParent(fragmentView.getContentLl())
            fragmentView.getContentLl().addView(goldCoachView)
            val coachGoldCoachPresenter = GoldCoachPresenter(goldCoachView)
            coachGoldCoachPresenter.fillGoldCoachView(coachDetailModel)
            // Passes whatever callback is set at this moment, so setCallback must come before
            // render, or this stays null.
            coachGoldCoachPresenter.onVoteClick = callback
        }

    }

    private fun initHeaderView() {
        val headerView = CoachDetailHeaderView.inflateFromParent(fragmentView.getContentLl())
        val headerPresenter = CoachDetailHeaderPresenter(headerView)
        fragmentView.getContentLl().addView(headerView)
        headerPresenter.fillHeaderView(coachDetailModel)
    }

    private fun addLocationView() {
        val coachDetailLocationView = CoachDetailLocationView.inflateFromParent(fragmentView.getContentLl())
        val coachDetailLocationPresenter = CoachDetailLocationPresenter(coachDetailLocationView)
        fragmentView.getContentLl().addView(coachDetailLocationView)
        coachDetailLocationPresenter.bindLocation(coachDetailModel)
    }


    private fun addSchoolView() {
        val coachDetailSchoolView = CoachDetailSchoolView.inflateFromParent(fragmentView.getContentLl())
        val coachDetailSchoolPresenter = CoachDetailSchoolPresenter(coachDetailSchoolView)
        fragmentView.getContentLl().addView(coachDetailSchoolView)
        coachDetailSchoolPresenter.showSchoolInfo(coachDetailModel)
    }

    private fun addFavourableView(coachDetailModel: CoachDetailModel) {
        // FavourablePresenter takes a FavourableModel, so the coach's marketing list is wrapped in
        // one. isSchool is not set here, so the item click label uses that model's default.
        if (!CollectionUtils.isEmpty(coachDetailModel.getMarketingActivityList())) {

            val model = FavourableModel()
            model.setMarketCampaignList(coachDetailModel.getMarketingActivityList())

            val detailFavourableView = DetailFavourableView.inflate(fragmentView.getContentLl())
            val detailFavourablePresenter = FavourablePresenter(detailFavourableView)
            fragmentView.getContentLl().addView(detailFavourableView)
            detailFavourablePresenter.showCampaigns(model)
        }
    }

    private fun addTabView() {
        val coachDetailTabView = CoachDetailTabView.inflate(fragmentView.getContentLl())
        val coachDetailTabPresenter = CoachDetailTabPresenter(coachDetailTabView)
        fragmentView.getContentLl().addView(coachDetailTabView)

        coachDetailTabPresenter.showTabs(coachDetailModel)
    }


    private fun addCommentView(moduleData: PageModuleData<CommentItemData>?) {
        // Needs both a module and at least one comment item; a module with an empty data list adds
        // nothing.
        if (moduleData != null && CollectionUtils.isNotEmpty(moduleData.getData())) {
            val commentView = CommentView.inflate(fragmentView.getContentLl())
            val coachDetailCommentPresenter = CoachDetailCommentPresenter(commentView, moduleData)
            coachDetailCommentPresenter.fillCommentView(coachDetailModel)
            fragmentView.getContentLl().addView(commentView)
        }
    }

    private fun addTeachEnvironmentView(coachDetailModel: CoachDetailModel) {
        // Skipped when the coach has no images, that is when the count is zero or below.
        if (coachDetailModel.getImageCount() > 0) {
            val teachEnvironmentView = CoachDetailTeachEnvironmentView.inflate(fragmentView.getContentLl())
            fragmentView.getContentLl().addView(teachEnvironmentView)

            val coachDetailTeachEnvironmentPresenter = CoachDetailTeachEnvironmentPresenter(teachEnvironmentView)
            coachDetailTeachEnvironmentPresenter.fillTeachEnvironmentView(coachDetailModel)
        }
    }

    private fun addDongtaiView(list: List<TopicListJsonData>?, coachDetailModel: CoachDetailModel) {
        // Null and empty lists both skip the header and the topic view together.
        if (list != null && list.isNotEmpty()) {
            val headerView = MarsCoachDetailDongtaiHeaderView.inflate(fragmentView.getContentLl())
            fragmentView.getContentLl().addView(headerView)
            headerView.getTvTitle().setText(String.format(Locale.CHINA, "教练动态"))

            headerView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (coachDetailModel.isMyCoach()) {
                        EventStatistics.recordEvent("jiaxiao201605", "教练动态-我的教练详情页")
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "教练动态-教练详情页")
                    }
                    // Navigates by URL to the user detail page, passing the coach's account id as
                    // userId.
                    ActivityStarter.start("http://user.nav.callalin.cn/user/detail?userId=" + coachDetailModel.getCallalinId())
                }
            })

            // Only the first topic of the list is rendered under the header.
            val saturnView = SaturnManager.getInstance().createTopicView(fragmentView.getContentLl(), list[0])
            fragmentView.getContentLl().addView(saturnView)
        }
    }

    private fun addEnterView(coachDetailModel: CoachDetailModel) {
        val enterView = EnterView.inflate(fragmentView.getContentLl())
        // Always added, whatever the model holds; the click only varies the recorded event.
        enterView.getTitleTv().setText("我是教练，两步入驻收入翻番")
        enterView.getEnter().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (coachDetailModel.isMyCoach()) {
                    EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-我的教练详情页")
                } else {
                    EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-教练详情页")
                }

                val htmlArgument = HtmlExtra.Builder()
                        .setUrl("http://share.m.example/activity.example/jiakaobaodian-jlyq?" +
                                "shareProduct=jiakaobaodian" +
                                "&shareKey=jiakaobaodian-jlyq" +
                                "&placeKey=jiakaobaodian-jlyq")
                        .setTitle("教练入驻")
                        .build()
                // Opens the join-as-coach campaign page in the app's web page screen, with a fixed
                // title.
                WebPageLauncher.open(fragmentView.getContext(), htmlArgument)
            }
        })
        fragmentView.getContentLl().addView(enterView)
    }


    private fun bindActionButtons(coachDetailModel: CoachDetailModel) {
        // Exactly one of the comment and sign-up buttons is visible: comment when isDianpingable
        // is true, sign-up otherwise.
        if (coachDetailModel.isDianpingable()) {
            fragmentView.getCommentTv().setVisibility(View.VISIBLE)
            fragmentView.getTvSignUp().setVisibility(View.GONE)
        } else {
            fragmentView.getCommentTv().setVisibility(View.GONE)
            fragmentView.getTvSignUp().setVisibility(View.VISIBLE)
        }

        // Listeners are set on both buttons whatever their visibility, and they replace any from
        // an earlier render. Each listener holds this render's model, so a tap acts on the coach
        // shown at the last render.
        fragmentView.getTvSignUp().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendSignUpInquiry(coachDetailModel)
            }
        })

        fragmentView.getCommentTv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openCommentActivity(coachDetailModel)
            }
        })

        fragmentView.getLearnTv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openBookingCourse(coachDetailModel)
            }
        })

    }

    private fun openBookingCourse(coachDetailModel: CoachDetailModel) {
        // Records the generic booking event first, then one of two page-specific ones, so every
        // booking tap logs two events.
        EventStatistics.recordEvent("jiaxiao201605", "约课-已入驻教练-教练详情页")

        if (coachDetailModel.isMyCoach()) {
            EventStatistics.recordEvent("jiaxiao201605", "约课-我的教练详情")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "约课-教练详情")
        }


        val bookingCourseModel = BookingCourseModel()
        // A fresh BookingCourseModel is filled from the coach model and handed to the booking
        // navigator.
        bookingCourseModel.transformCoachDetailModel(coachDetailModel)

        BookingNavigator.book(bookingCourseModel)
    }


    private fun sendSignUpInquiry(coachDetailModel: CoachDetailModel) {
        if (coachDetailModel.isMyCoach()) {
            EventStatistics.recordEvent("jiaxiao201605", "报名线索-我的教练详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "报名线索-教练详情页")
        }

        val target = InquiryTargetType.COACH
        // The source tag is set on the shared singleton before the inquiry starts. The inquiry
        // then runs for the coach id with target type COACH and the coach's name.
        QueryPriceManager.getInstance().source = "coach-homepage-bottombutton"
        val coachManager = InquiryManager()
        coachManager.startInquiry(coachDetailModel.getCoachId(), target, coachDetailModel.getName())
    }

    private fun openCommentActivity(coachDetailModel: CoachDetailModel) {
        val extraData = ExtraCommentData()
        extraData.setName(coachDetailModel.getName())
        extraData.setPlaceToken(CommentPlace.COACH)
        extraData.setTopicId(coachDetailModel.getCoachId())
        // Requires the fragment view's context to be an Activity; any other context makes this
        // cast throw ClassCastException.
        SendCommentActivity.launch(fragmentView.getContext() as Activity, extraData)
    }
}
