/*
 * Fills the four coach-section items of the My page and picks one of three layouts for them. For
 * the JIAO_LIAN car style the section is hidden. A model that has coach items gets 我的教练 plus the
 * light-voice, booking and booking-statistics items. A model with no coach items falls back to a
 * layout chosen by whether the stored school id is -1. noSchool records whether that no-school
 * layout is showing, and reloadCoachItems redraws the fallback only in that case. Every item
 * except 我的教练 is wired through bindItem, which sets its icon, label and click action.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.Manifest
import android.app.Activity
import android.view.View
import style.CarStyleManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.LoginGuideDialog
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingStatisticsActivity
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentCoachModel
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentOtherItemView
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.common.contact.ContactH5Activity
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback
import cn.callalin.android.mars.student.refactor.common.utils.PermissionRequestHelper
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator
import app.booking.BookingNavigator
import app.booking.EventStatistics
import app.booking.InquiryEntranceHelper
import org.jetbrains.anko.imageResource

class MyFragmentSchoolCoachPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter2<MyFragmentSchoolCoachItemView, BaseModel>(view) {

    /**
     * True only while the no-school layout is on screen. setupCoachItems sets it, and
     * fillCoachItems or the school branch clear it.
     */
    var noSchool = false
    // 布局初始化，渲染UI

    override fun bind(model: BaseModel) {
        // Throws ClassCastException if the model is not a MyFragmentSchoolCoachModel.
        renderModel(model as MyFragmentSchoolCoachModel)
    }

    fun reloadCoachItems() {
        // After the user picks a school, this swaps the no-school items for the school items. From
        // any other layout the call does nothing.
        if (noSchool)
            setupCoachItems()
    }

    fun renderModel(model: MyFragmentSchoolCoachModel?) {
        if (model != null) {
            // A null model leaves the view as it was. Only a non-null model can show or hide the
            // section.
            if (CarStyleManager.getInstance().carStyle != CarStyle.JIAO_LIAN) {
                view.coachView.visibility = View.VISIBLE
                renderCoachEntity(model)
            } else {
                view.coachView.visibility = View.GONE
            }
        }
    }

    private fun renderCoachEntity(model: MyFragmentSchoolCoachModel) {
        val coachEntity = model.coachEntity
        // A null entity and an empty item list both lead to the fallback, so 我的教练 is filled only
        // when at least one coach exists.
        if (coachEntity == null || CollectionUtils.isEmpty(coachEntity.itemList)) {
            setupCoachItems()
        } else {
            fillCoachItems(coachEntity)
        }
    }

    private fun fillCoachItems(coachEntity: MyCoachEntity) {
        var item: MyFragmentOtherItemView

        // 我的教练
        item = view.coachView.item1
        // Unlike the other items, item1 gets the coach list itself rather than a
        // MyFragmentCoachModel icon and label.
        item.setItems(coachEntity.itemList)
        item.tv.text = "我的教练"
        item.setOnClickListener { MyCoachListActivity.launch(view.context) }

        // 灯光语音
        item = view.coachView.item2
        bindDefaultItem(item)

        // 在线约课
        item = view.coachView.item3
        bindCoachItem(item, coachEntity)

        // 约课统计
        item = view.coachView.item4
        bindBookingStatItem(item)

        // Clearing the flag here means a later reloadCoachItems does not replace the filled coach
        // items.
        noSchool = false
    }

    private fun setupCoachItems() {
        var item: MyFragmentOtherItemView

        // 未绑定驾校时显示帮我选驾校，否则显示未绑定教练
        if (MyApplication.getInstance().setting.schoolId == (-1).toLong()) {
            item = view.coachView.item1
            bindItem(item, MyFragmentCoachModel.BWXJX) {
                EventStatistics.recordEvent("jiaxiao201605", "我的-帮我选驾校")
                val inquiryEntranceHelper= InquiryEntranceHelper()
                // Opens the choose-a-school flow from whatever activity is current, not from this
                // view's context.
                inquiryEntranceHelper.checkStatusAndOpen(CallalinConfig.getCurrentActivity())
            }
            setupNoSchoolItems()
            noSchool = true
        } else {
            item = view.coachView.item1
            bindItem(item, MyFragmentCoachModel.WBDJL) {
                EventStatistics.recordDefaultEvent("我的-我的教练-未绑定教练")
                val accountManager = AccountManager.getInstance()
                if (!accountManager.isLogin) {
                    LoginNavigator.login(view.getContext())
                } else {
                    // Requires the view's context to be an Activity, otherwise this cast throws
                    // ClassCastException.
                    ManualZalroNexActivity.start(view.getContext() as Activity)
                }
            }
            setupSchoolItems()
            noSchool=false
        }
    }

    private fun setupSchoolItems() {
        var item: MyFragmentOtherItemView

        // 灯光语音
        item = view.coachView.item2
        bindDefaultItem(item)

        // Hides item1's flMyCoach frame and shows its icon, so the icon set by bindItem is what
        // appears.
        view.coachView.item1.flMyCoach.visibility = View.GONE
        view.coachView.item1.iv.visibility = View.VISIBLE

        // 在线约课
        item = view.coachView.item3
        // Passing null makes a booking tap book with no coach attached.
        bindCoachItem(item, null)

        // 约课统计
        item = view.coachView.item4
        bindBookingStatItem(item)
    }

    /**
     * This layout differs from the school layout: item2 is 报名立减, item3 is 好友驾校, item4 is booking,
     * and there is no statistics item.
     */
    private fun setupNoSchoolItems() {
        var item: MyFragmentOtherItemView

        view.coachView.item1.flMyCoach.visibility = View.GONE
        view.coachView.item1.iv.visibility = View.VISIBLE

        // 报名立减
        item = view.coachView.item2
        bindItem(item, MyFragmentCoachModel.BMLJ) {
            EventStatistics.recordEvent("jiaxiao201605", "我的-报名立减")
            val extra = HtmlExtra.Builder().url("https://share.example/activity/jqxcj/?shareProduct=app&shareKey=jqxcj&placeKey=jqxcj&activityType=1&own=true").build()
            WebPageLauncher.open(view.context, extra)
        }

        // 好友驾校
        item = view.coachView.item3
        bindItem(item, MyFragmentCoachModel.HYJX) {
            EventStatistics.recordEvent("jiaxiao201605", "我的-好友驾校")
            // Contacts permission is requested on every tap. Only the granted case is overridden
            // here, and other outcomes are left to DefaultPermissionCallback with the given
            // message.
            PermissionRequestHelper.requestPermission(CallalinConfig.getCurrentActivity(), Manifest.permission.READ_CONTACTS, object : DefaultPermissionCallback("请打开读取通讯录权限！") {
                override fun onPermissionGranted(permission: String?) {
                    EventTracker.onEvent("sign_up_pop")
                    val extra = HtmlExtra.Builder().url("https://share.example/activity/friend-jiaxiao/?shareProduct=app&shareKey=friend-jiaxiao&placeKey=friend-jiaxiao").build()
                    ContactH5Activity.start(view.context, extra)
                }
            })
        }

        // 在线约课
        item = view.coachView.item4
        bindCoachItem(item, null)
    }

    private fun bookCourse(bindCoachEntity: BindCoachEntity?) {
        val crm = BookingCourseModel()
        // A null entity is passed through as-is, so BookingCourseModel must handle the no-coach
        // case.
        crm.transformBindCoachEntity(bindCoachEntity)
        BookingNavigator.book(crm)
    }

    private fun hideRedDot(redDot: View) {
        // Only a visible dot clears the stored order flag and tells all observers to hide. A
        // hidden dot makes this a no-op.
        if (redDot.visibility == View.VISIBLE) {
            OrderRedDotManager.clearOrderRedDotFlag()
            redDot.visibility = View.GONE

            OrderRedDotManager.hideAllObservers()
        }
    }

    private fun bindCoachItem(item: MyFragmentOtherItemView, coachEntity: MyCoachEntity?) {
        bindItem(item, MyFragmentCoachModel.ZXYK) {
            hideRedDot(item.redDot)
            EventStatistics.recordEvent("jiaxiao201605", "我的-在线约课")
            // For coaches [A, B], A is booked. A null entity, a null list and an empty list all
            // book with no coach.
            if (coachEntity == null || coachEntity.itemList == null || coachEntity.itemList.size == 0) {
                bookCourse(null)
            } else {
                // 如果有教练，取第一个教练约课
                bookCourse(coachEntity.itemList[0])
            }
        }
    }

    private fun bindDefaultItem(item: MyFragmentOtherItemView) {
        bindItem(item, MyFragmentCoachModel.DGMN) {
            EventStatistics.recordDefaultEvent("我的-灯光语音")
            LoginGuideDialog.openUrl("http://jiakao.nav.callalin.cn/light-voice")
        }
    }

    private fun bindBookingStatItem(item: MyFragmentOtherItemView) {
        bindItem(item, MyFragmentCoachModel.YKTJ) {
            // Logged-out users are sent to login instead of the statistics screen, and the event
            // is recorded in both cases.
            val accountManager = AccountManager.getInstance()
            if (!accountManager.isLogin) {
                LoginNavigator.login(view.getContext())
            } else {
                BookingStatisticsActivity.launch(view.getContext())
            }
            EventStatistics.recordDefaultEvent("我的-约课统计")
        }
    }

    private fun bindItem(item: MyFragmentOtherItemView, model: MyFragmentCoachModel, onClick: () -> Unit) {
        item.iv.imageResource = model.res
        item.tv.text = model.text
        // setOnClickListener replaces any earlier listener, so rendering again changes the action
        // rather than adding a second one.
        item.setOnClickListener { onClick() }
    }
}
