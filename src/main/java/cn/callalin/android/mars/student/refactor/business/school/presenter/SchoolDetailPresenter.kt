/*
 * Drives the school detail screen: reload() records the requested id and, if the loading
 * controller allows, starts one background task that fetches the detail, then comments, Q&A and
 * recommended schools into fields of this presenter. Success and both failure callbacks lead into
 * renderDetail, which clears the content container and appends section views in a fixed order,
 * each paired with its own presenter, then sets the two bottom buttons. The loading controller's
 * listener hides the bottom bar and sign-up banner while loading or failing, and shows the bar
 * with content. The fields are shared between the background task and rendering, so rendering
 * reads whatever the latest task left there.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.support.annotation.WorkerThread
import android.util.Log
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.business.saturn.data.WendaJsonData
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailInfoFragment
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailCorrectView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLabelView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLogoView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailNameView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRecommendTitleView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRemindView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSchoolInfoView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTabView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRateView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaAskView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaTitleView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.LoadingStateController
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager as QueryPriceManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.LoginNavigator
import commentapi.CommentListRequest
import comment.CommentPlace
import app.api.cache.SaturnApi
import app.booking.BookingNavigator
import app.booking.EventStatistics
import app.coach.detail.FavourablePresenter
import school.SignUpNoticeAnimator
import api.CourseApi
import pricedialog.PriceDialogFragment
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * 驾校详情页业务行为
 */
class SchoolDetailPresenter(
    private val view: FragmentSchoolDetailView,
    private val fragment: SchoolDetailInfoFragment,
    private val source: String?
) {
    
    /**
     * Set only by addSignUpView and not cleared when a later render skips the banner, so it can
     * still refer to an animator from an earlier render.
     */
    var signUpPresenter: SignUpNoticeAnimator? = null
        private set
    
    /**
     * Assigned once in init via initViewManager; every other method relies on that having happened
     * first.
     */
    private lateinit var loadFragmentViewManager: LoadingStateController

    /**
     * Last id passed to reload; the retry button reuses it, and fetchRecommendList and
     * switchMySchool read it.
     */
    private var schoolId: String? = null
    /**
     * Written by the background task and read by rendering and the error callbacks; its
     * isMyJiaXiao flag is set during the fetch.
     */
    var jiaXiaoDetail: JiaXiaoDetail? = null
        private set
    private var commentList: JiaXiaoDetailList? = null// 留言列表
    /**
     * Only replaced when the Q&A request succeeds, so a failed request keeps the previous value.
     */
    private var wendaData: WendaJsonData? = null// 精华问答列表
    /**
     * Set to null when the recommend request fails with one of the exception types
     * fetchRecommendList catches.
     */
    private var recommendList: List<SchoolListItemModel>? = null
    
    init {
        initViewManager(view)
    }
    
    private fun initViewManager(view: FragmentSchoolDetailView) {
        loadFragmentViewManager = LoadingStateController(
                view.context,
                view.flContainer,
                view.scrollView
        )
        
        // Hides the bottom bar and sign-up banner in every non-content state; only onContent shows
        // the bar again, and the banner is left to the animator started in addSignUpView.
        loadFragmentViewManager.listener = object : LoadingStateController.StateListener {
            override fun onLoading() {
                view.bottomLl.visibility = View.GONE
                view.ppwSchoolDetailSignUpView.visibility = View.GONE
            }
            
            override fun onContent() {
                view.bottomLl.visibility = View.VISIBLE
            }
            
            override fun onErrorViewShown() {
                view.bottomLl.visibility = View.GONE
                view.ppwSchoolDetailSignUpView.visibility = View.GONE
            }
            
            override fun netError() {
                view.bottomLl.visibility = View.GONE
                view.ppwSchoolDetailSignUpView.visibility = View.GONE
            }
        }
        
        // Retries with the stored id, which equals the current one, so reload keeps any detail
        // already loaded.
        loadFragmentViewManager.netErrorView.setOnButtonClickListener {
            reload(schoolId)
        }
    }
    
    /**
     * 重新启动加载过程
     */
    fun reload(schoolId: String?) {
        // Another school's detail must not stand in for this one if its load fails.
        if (schoolId != this.schoolId) {
            jiaXiaoDetail = null
        }
        this.schoolId = schoolId
        // The fetch only starts when showNetworkState returns true; otherwise nothing is requested
        // here.
        if (loadFragmentViewManager.showNetworkState()) {
            requestDetail(schoolId)
        }
    }
    
    private fun requestDetail(schoolId: String?) {
        AsyncTaskRunner.execute(object : ApiCallback<JiaXiaoDetail>() {
            
            // This runs off the main thread and fills the fields that onSuccess and the error
            // callbacks read. If fetchSchoolDetail throws, jiaXiaoDetail is not reassigned and
            // keeps whatever an earlier load of the same school stored. Later steps run only when
            // a detail is present.
            override fun request(): JiaXiaoDetail? {
                // Order matters: if buildCommentList throws, the Q&A and recommend fetches after
                // it never run, while those two helpers swallow the failures they catch.
                fetchSchoolDetail(schoolId)
                jiaXiaoDetail?.run {
                    commentList = buildCommentList()
                    fetchWendaData(this)
                    recommendList = fetchRecommendList(this)
                }
                return jiaXiaoDetail
            }
            
            // Ignores responseData and renders from the field, which request() returned anyway;
            // the floating guide is shown only for the user's own school.
            override fun onSuccess(responseData: JiaXiaoDetail?) {
                jiaXiaoDetail?.run {
                    if (isMyJiaXiao) {
                        fragment.showFloatingGuide()
                    }
                    renderDetail(this)
                }
            }
            
            override fun onError(code: Int, message: String?, apiResponse: ApiResponse?) {
                // A detail may already be set when the comment request throws after the detail
                // fetch succeeded, or when an earlier load of the same school left one. In that case
                // the page still renders, just without the sections whose data did not arrive. The
                // error view appears only when no detail exists.
                if (jiaXiaoDetail != null) {
                    renderDetail(jiaXiaoDetail)
                } else {
                    loadFragmentViewManager.showNetError()
                }
            }
            
            // Same fallback as onError, for thrown exceptions.
            override fun onException(e: Exception) {
                if (jiaXiaoDetail != null) {
                    renderDetail(jiaXiaoDetail)
                } else {
                    loadFragmentViewManager.showNetError()
                }
            }
        })
    }
    
    
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    private fun fetchSchoolDetail(schoolId: String?) {
        val courseApi = CourseApi()
        // Compares the saved school id as a string with the requested id; e.g. saved 1024 and
        // requested "1024" select the own-school endpoint, while a null request never matches.
        val isMySchoolFlag = MyApplication.getInstance().setting.schoolId.toString() == schoolId
        jiaXiaoDetail = if (isMySchoolFlag) {
            courseApi.loadMyJiaXiaoDetail(schoolId, source)
        } else {
            courseApi.loadJiaXiaoDetail(schoolId, source)
        }
        // The flag is stored on the detail so onSuccess, onCommentClick and startInquiry can
        // branch on it later.
        jiaXiaoDetail?.isMyJiaXiao = isMySchoolFlag
    }
    
    @WorkerThread
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    private fun buildCommentList(): JiaXiaoDetailList {
        val commentListRequest = CommentListRequest()
        // The !! holds because request() calls this only inside jiaXiaoDetail?.run, after a detail
        // was stored.
        commentListRequest.topic = jiaXiaoDetail!!.jiaxiaoId// 对指定的驾校进行评论
        commentListRequest.placeToken = CommentPlace.PLACE_TOKEN
        commentListRequest.isStudentDianping = false
        
        // A failure here propagates out of request() and skips the remaining fetches.
        val pageModuleData = commentListRequest.fetchPageData()
        val jiaXiaoDetailList = JiaXiaoDetailList()
        jiaXiaoDetailList.type = JiaXiaoDetailList.JiaXiaoDetailType.COMMENT
        jiaXiaoDetailList.setPageModuleData(pageModuleData)
        // The list carries both the page data and the detail; addCommentSection later reads
        // pageModuleData from it.
        jiaXiaoDetailList.setJiaxiaoDetail(jiaXiaoDetail)
        
        return jiaXiaoDetailList
    }
    
    @WorkerThread
    private fun fetchWendaData(jiaXiaoDetail: JiaXiaoDetail) {
        // 请求精华问答
        try {
            val saturnApi = SaturnApi()
            // Every exception is logged and dropped, so a Q&A failure never blocks the page;
            // wendaData then keeps its earlier value.
            wendaData = saturnApi.getWendaHome(jiaXiaoDetail.code)
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
        }
        
    }
    
    @WorkerThread
    private fun fetchRecommendList(jiaXiaoDetail: JiaXiaoDetail): List<SchoolListItemModel>? {
        val courseApi = CourseApi()
        try {
            // Uses the detail's city code plus the requested id. Only the three API exception
            // types are caught and turned into null; any other exception leaves request().
            return courseApi.loadRecommendList(jiaXiaoDetail.cityCode, schoolId)
        } catch (e: InternalException) {
            Logger.d("Exception", e)
        } catch (e: ApiException) {
            Logger.d("Exception", e)
        } catch (e: HttpException) {
            Logger.d("Exception", e)
        }
        
        return null
    }
    
    private fun renderDetail(jiaXiaoDetail: JiaXiaoDetail?) {
        
        if (jiaXiaoDetail == null) {
            return
        }
        // Clearing first lets rendering run again, for example from the error callbacks after a
        // partial load, without duplicating sections.
        view.llContent.removeAllViews()
        // Runs before the bottom buttons are set, and may save this school into the same settings
        // that updateActionButtons reads.
        switchMySchool(jiaXiaoDetail)
        loadFragmentViewManager.showContent()
        
        /// 设置StudentList
        addSignUpView(jiaXiaoDetail)
        updateActionButtons(jiaXiaoDetail)
        
        // Sections are appended in this order, so moving a call here moves that section on screen;
        // optional sections add nothing when their data is missing.
        addLogoView()
        addNameView()
        addThroughputView(jiaXiaoDetail)
        addLabelView(jiaXiaoDetail)
        addDivider()
        addFavourableView(jiaXiaoDetail)
        
        addTabView()
        
        addSchoolInfoView()
        addPkView()
        
        addCommentSection(jiaXiaoDetail)
        // 显示问答。
        addWendaSection(jiaXiaoDetail)
        
        addRecommendSection()
        addCorrectView()
        addEnterView()
        addRemindView()
    }
    
    private fun addRemindView() {
        val schoolDetailRemindView = SchoolDetailRemindView.inflate(view.llContent)
        view.llContent.addView(schoolDetailRemindView)
    }
    
    private fun addEnterView() {
        val enterView = EnterView.inflate(view.llContent)
        val enterPresenter = EnterPresenter(enterView)
        enterPresenter.applyDetail(jiaXiaoDetail)
        view.llContent.addView(enterView)
    }
    
    private fun addCorrectView() {
        val correctView = SchoolDetailCorrectView.inflate(view.llContent)
        val correctPresenter = SchoolDetailCorrectPresenter(correctView)
        correctPresenter.setCorrectAction { fragment.showBottomPop() }
        correctPresenter.bindDetail(jiaXiaoDetail)
        view.llContent.addView(correctView)
    }
    
    private fun addRecommendSection() {
        
        // Nothing is added when the request failed and left null, or returned no schools.
        recommendList?.run {
            // 显示推荐。
            if (this.isNotEmpty()) {
                val titleView = SchoolDetailRecommendTitleView.inflate(view.llContent)
                view.llContent.addView(titleView)
                for (j in this) {
                    val school = SchoolListModel()
                    school.from = "JKBD_SCHOOL_RECOMMEND"
                    // Each recommended item is stripped of labels and marketing activities and
                    // flagged as a detail recommendation before rendering, so items show in a
                    // reduced form; these edits change the stored list itself.
                    if (CollectionUtils.isNotEmpty(j.level1Labels)) {
                        j.level1Labels.clear()
                    }
                    
                    j.isShowBottomActivity = false
                    j.marketingActivityCount = 0
                    if (CollectionUtils.isNotEmpty(j.marketingActivityList)) {
                        j.marketingActivityList.clear()
                    }
                    school.schoolListItemModel = j
                    j.isSchoolDetailRecommend = true
                    
                    val schoolListItemView = SchoolListItemView.inflate(view.llContent)
                    // Each item gets its own view and presenter, tagged with a fixed source label.
                    SchoolListItemPresenter(schoolListItemView, "驾校详情-推荐驾校").renderSchoolList(school)
                    view.llContent.addView(schoolListItemView)
                }
                
                if (this.isNotEmpty()) {
                    addDivider()
                }
            }
        }
    }
    
    
    private fun addWendaSection(jiaXiaoDetail: JiaXiaoDetail) {
        // Nothing is shown without at least one Q&A item; otherwise the order is title, one view
        // per item, then the ask-a-question view.
        if (wendaData == null || !CollectionUtils.isNotEmpty(wendaData!!.itemList)) {
            return
        }
        val schoolDetailWendaTitleView = SchoolDetailWendaTitleView.inflate(view.llContent)
        SchoolDetailWendaTitlePresenter(schoolDetailWendaTitleView, wendaData!!.itemList).bindDetail(jiaXiaoDetail)
        view.llContent.addView(schoolDetailWendaTitleView)
        wendaData?.itemList?.forEach { data ->
            val schoolDetailWendaItemView = SchoolDetailWendaItemView.inflate(view.llContent)
            SchoolDetailWendaItemPresenter(schoolDetailWendaItemView, data).bindTopic(jiaXiaoDetail)
            view.llContent.addView(schoolDetailWendaItemView)
        }
        // 添加提问视图
        val askView = SchoolDetailWendaAskView.inflate(view.llContent)
        SchoolDetailWendaAskPresenter(askView).bindAsk(jiaXiaoDetail)
        view.llContent.addView(askView)
    }
    
    private fun addCommentSection(jiaXiaoDetail: JiaXiaoDetail) {
        commentList?.run {
            val pageModuleData: PageModuleData<*>? = this.pageModuleData
            // The comment block appears only when the first page has data; e.g. a null commentList
            // or empty page data adds nothing.
            if (pageModuleData != null && CollectionUtils.isNotEmpty(pageModuleData.data)) {
                val commentView = CommentView.inflate(view.llContent)
                CommentPresenter(commentView, pageModuleData).bindDetail(jiaXiaoDetail)
                view.llContent.addView(commentView)
            }
        }
    }
    
    private fun addPkView() {
        val pkView = SchoolDetailPkView.inflate(view.llContent)
        SchoolDetailPkPresenter(pkView).bindDetail(jiaXiaoDetail)
        view.llContent.addView(pkView)
    }
    
    private fun addSchoolInfoView() {
        val schoolInfoView = SchoolDetailSchoolInfoView.inflate(view.llContent)
        SchoolDetailSchoolInfoPresenter(schoolInfoView).showDetail(jiaXiaoDetail)
        view.llContent.addView(schoolInfoView)
    }
    
    private fun addTabView() {
        val tabView = SchoolDetailTabView.inflate(view.llContent)
        SchoolDetailTabPresenter(tabView).fillDetail(jiaXiaoDetail)
        view.llContent.addView(tabView)
    }
    
    private fun addFavourableView(jiaXiaoDetail: JiaXiaoDetail) {
        // Shown only when the detail has marketing activities, which are passed on as a school
        // campaign list.
        if (CollectionUtils.isNotEmpty(jiaXiaoDetail.marketingActivityList)) {
            val favourableView = DetailFavourableView.inflate(view.llContent)
            val favourableModel = FavourableModel()
            favourableModel.marketCampaignList = jiaXiaoDetail.marketingActivityList
            favourableModel.isSchool = true
            FavourablePresenter(favourableView).showCampaigns(favourableModel)
            view.llContent.addView(favourableView)
        }
    }
    
    private fun addDivider() {
        val dividerView = CommonDividerView.inflateFromParent(view.llContent)
        view.llContent.addView(dividerView)
    }
    
    private fun addLabelView(jiaXiaoDetail: JiaXiaoDetail) {
        if (CollectionUtils.isNotEmpty(jiaXiaoDetail.level1Labels)) {
            val labelView = SchoolDetailLabelView.inflate(view.llContent)
            val labelPresenter = SchoolDetailLabelPresenter(labelView)
            // Tapping a label opens the price dialog for the model the label presenter passes
            // back.
            labelPresenter.labelClickCallback = { model -> showDetailDialog(model) }
            labelPresenter.fillLabels(jiaXiaoDetail)
            view.llContent.addView(labelView)
        }
    }
    
    private fun addThroughputView(jiaXiaoDetail: JiaXiaoDetail) {
        // Shown only when the detail carries a rank number.
        if (jiaXiaoDetail.jiaxiaoIndexRankNum != null) {
            val throughputView = SchoolDetailThroughputRateView.inflate(view.llContent)
            SchoolThroughputRatePresenter(throughputView).showRank(jiaXiaoDetail)
            view.llContent.addView(throughputView)
        }
    }
    
    private fun addNameView() {
        val nameView = SchoolDetailNameView.inflate(view.llContent)
        SchoolDetailNamePresenter(nameView).fillDetail(jiaXiaoDetail)
        view.llContent.addView(nameView)
    }
    
    private fun addLogoView() {
        val logoView = SchoolDetailLogoView.inflate(view.llContent)
        SchoolDetailLogoPresenter(logoView).bindDetail(jiaXiaoDetail)
        view.llContent.addView(logoView)
    }
    
    private fun addSignUpView(jiaXiaoDetail: JiaXiaoDetail) {
        // The banner starts only when the student list has entries and no inquiry is currently
        // pricing.
        if (!CollectionUtils.isEmpty(jiaXiaoDetail.studentList)) {
            // 询价中时不显示报名记录
            if (QueryPriceManager.getInstance().status == InquiryStatus.PRICING) {
                return
            }
            // A new animator is created on every qualifying render and bound to the banner view.
            signUpPresenter = SignUpNoticeAnimator(jiaXiaoDetail.studentList)
            signUpPresenter?.run {
                startAnimation(view.ppwSchoolDetailSignUpView)
            }
        }
    }
    
    private fun updateActionButtons(jiaXiaoDetail: JiaXiaoDetail) {
        val setting = MyApplication.getInstance().setting
        // This compares the saved id with the detail's own id, whereas fetchSchoolDetail compared
        // it with the requested id string.
        val isMySchoolJiaXiao = setting.schoolId == jiaXiaoDetail.jiaxiaoId
        /// 给底部工具栏设置工具
        updateBottomButtons(jiaXiaoDetail, isMySchoolJiaXiao)
    }
    
    private fun switchMySchool(jiaXiaoDetail: JiaXiaoDetail) {
        // Runs only when the returned detail's id, as a string, differs from the requested id; it
        // then records this school as the user's school in both settings and MySchoolManager.
        if (jiaXiaoDetail.jiaxiaoId.toString() != schoolId) {
            var name = jiaXiaoDetail.name
            if (StringUtils.isNotEmpty(name)) {
                // The toast text appends the same word after each name, so it is stripped first to
                // avoid repeating it.
                if (name.contains("驾校")) {
                    name = name.replace("驾校", "")
                }
            }
            
            val setting = MyApplication.getInstance().setting
            MainThreadUtils.toast("系统确认您是" + name + "驾校的学员，已经将您的驾校信息更改为" + name + "驾校")
            setting.saveSchool(jiaXiaoDetail.name, jiaXiaoDetail.code, jiaXiaoDetail.jiaxiaoId, jiaXiaoDetail.cityName, jiaXiaoDetail.cityCode)
            MySchoolManager.saveMySchool(jiaXiaoDetail)
        }
    }
    
    private fun showDetailDialog(jiaXiaoDetail: JiaXiaoDetail?) {
        // Returns when the fragment has no fragment manager or there is no detail, since the
        // dialog cannot be shown then.
        if (fragment.fragmentManager == null || jiaXiaoDetail == null) {
            return
        }
        val priceDialogFragment = PriceDialogFragment.newInstance(jiaXiaoDetail)
        priceDialogFragment.show(fragment.fragmentManager!!, DialogShowUtils.getClassName(PriceDialogFragment::class.java))
        priceDialogFragment.isCancelable = true
    }
    
    /**
     * 点击“评价”
     */
    fun onCommentClick(jiaXiaoDetail: JiaXiaoDetail) {
        // Records one event under the same key, with a label that depends on whether this is the
        // user's own school.
        if (jiaXiaoDetail.isMyJiaXiao) {
            EventStatistics.recordEvent("jiaxiao201605", "评价-我的驾校详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "评价-驾校详情页")
        }
        
        val accountManager = AccountManager.getInstance()
        // A user who is not logged in is only sent to login; this call does not open the comment
        // screen for them.
        if (!accountManager.isLogin) {
            LoginNavigator.login(view.context)
        } else {
            val commentData = ExtraCommentData()
            commentData.placeToken = CommentPlace.PLACE_TOKEN
            commentData.topicId = jiaXiaoDetail.jiaxiaoId
            commentData.name = jiaXiaoDetail.name
            
            // The comment targets this school by its id and the shared place token, the same pair
            // the comment list request uses.
            SendCommentActivity.launch(CallalinConfig.getCurrentActivity(), commentData)
        }
    }
    
    /**
     * 开始询价
     */
    private fun startInquiry(jiaXiaoDetail: JiaXiaoDetail) {
        // 统计事件
        val statisticsMap = HashMap<String, Any>()
        // The school id travels as str1 in the statistics map.
        statisticsMap["str1"] = jiaXiaoDetail.jiaxiaoId.toString()
        if (jiaXiaoDetail.isMyJiaXiao) {
            EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-我的驾校详情页", statisticsMap)
        } else {
            EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-驾校详情页", statisticsMap)
        }
        
        //开始询价
        val inquiryTargetType = InquiryTargetType.SCHOOL
        // The source is set on the shared status manager before the inquiry starts.
        QueryPriceManager.getInstance().setSource("school-homepage-bottombutton")
        InquiryManager().startInquiry(jiaXiaoDetail.jiaxiaoId, inquiryTargetType, jiaXiaoDetail.name)
    }
    
    private fun updateBottomButtons(jiaXiaoDetail: JiaXiaoDetail, isMySchoolJiaXiao: Boolean) {
        updateLeftButton(jiaXiaoDetail, isMySchoolJiaXiao)
        updateRightButton(jiaXiaoDetail, isMySchoolJiaXiao)
    }
    
    /*
     * isMySchoolJiaXiao：jiaxiaoDetail.jiaxiaoId == MyApplication.getInstance().getSetting().getSchoolId()
     */
    private fun updateLeftButton(jiaXiaoDetail: JiaXiaoDetail, isMySchoolJiaXiao: Boolean) {
        // 我的驾校，且驾校可以提供约课功能
        if (isMySchoolJiaXiao && jiaXiaoDetail.isHasOrderClass) {
            // The left button and divider appear only for the user's own school with class
            // booking; both are hidden otherwise.
            view.tvLeft.visibility = View.VISIBLE
            view.bottomDivider.visibility = View.VISIBLE
            configureLeftButton()
        } else {
            view.tvLeft.visibility = View.GONE
            view.bottomDivider.visibility = View.GONE
        }
    }
    
    private fun configureLeftButton() {
        bindLeftButton()
    }
    
    private fun bindLeftButton() {
        view.tvLeft.text = "约课"
        view.tvLeft.setOnClickListener {
            val bookingCourseModel = BookingCourseModel()
            bookingCourseModel.isBSchool = true
            // Booking uses a fresh model with only isBSchool set; the click passes nothing from
            // this school's detail.
            BookingNavigator.book(bookingCourseModel)
        }
    }
    
    private fun updateRightButton(jiaXiaoDetail: JiaXiaoDetail, isMySchoolJiaXiao: Boolean) {
        // Exactly one of the two configurations runs, so the right button's text and listener are
        // replaced on every render.
        if (isMySchoolJiaXiao && jiaXiaoDetail.isPayAfterLearning) { // 自己的驾校、后缴费
            setPayRightButton(jiaXiaoDetail)
        } else {
            setSignUpRightButton(jiaXiaoDetail)
        }
    }
    
    private fun setPayRightButton(jiaXiaoDetail: JiaXiaoDetail) {
        view.tvRight.text = "学车缴费"
        // The listener captures this render's detail, so it navigates to that detail's pay URL.
        view.tvRight.setOnClickListener { UrlNavigator.navigate(jiaXiaoDetail.payURL) }
    }
    
    private fun setSignUpRightButton(jiaXiaoDetail: JiaXiaoDetail) {
        view.tvRight.text = "报名咨询"
        view.tvRight.setOnClickListener { startInquiry(jiaXiaoDetail) }
    }
}
