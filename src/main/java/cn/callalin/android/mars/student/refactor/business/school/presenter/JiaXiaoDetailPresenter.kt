/*
 * Shows a school-detail popup by adding its view on top of the current activity's decor view, then
 * wires each button to an action: correction, photo upload, comment, browse history, share, bind
 * or switch school. The JiaXiaoDetail passed to bind/showDetail is captured by the click
 * listeners, and every button handler removes the popup. The picture and comment buttons set
 * isToSendImage before checkLoginAndComment, and openComment reads it. Binding sends a broadcast
 * carrying SchoolData, and pendingBind records whether the bind came from the confirm dialog.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.course.fragment.CourseShareDialog
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SwitchSchoolForBActivity
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailInfoFragment
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import city.CityManager as LocationManager
import comment.CommentPlace
import app.dialog.ConfirmDialogFragment
import app.booking.EventStatistics

import com.quarador.jiakao.android.core.data.SchoolData
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator

class JiaXiaoDetailPresenter(view: SchoolDetailPopView, private val fragment: SchoolDetailInfoFragment) : BasePresenter2<SchoolDetailPopView, JiaXiaoDetail>(view) {
    /**
     * Set to true by the confirm dialog's button and to false by the popup's bind button; read
     * outside only through hasPendingBind.
     */
    private var pendingBind = false // 绑定是否由确认弹窗发起
    /**
     * True for the picture button and false for the comment button; copied into ExtraCommentData
     * so one comment screen serves both entry points.
     */
    var isToSendImage = false
    /**
     * Only the value "JKBD_SEARCH" matters: bindSchool then records an extra search-bind event.
     */
    var from: String? = null

    override fun bind(model: JiaXiaoDetail?) {
        showDetail(model)
    }

    private fun setPendingBindFlag(pendingBind: Boolean) {
        this.pendingBind = pendingBind
    }

    fun hasPendingBind(): Boolean {
        return pendingBind
    }

    /**
     * Returns silently when there is no detail, no view or no current activity. The view must be
     * dismissed before it is shown again, because Android refuses to add a view that already has a
     * parent.
     */
    fun showDetail(jiaXiaoDetail: JiaXiaoDetail?) {
        if (jiaXiaoDetail == null || view == null) {
            return
        }
        val activity = CallalinConfig.getCurrentActivity() ?: return
        val window = activity.window
        val decorView = window.decorView

        (decorView as FrameLayout).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))

        // Visibility is fixed once per show, from the bound school setting and whether this detail
        // is the user's school.
        updateSwitchSchoolVisibility(jiaXiaoDetail)

        // 设置分享、绑定、记录的点击监听
        view.setOnClickListener {
            dismiss()
        }
        view.getCheck().setOnClickListener { v -> correctSchool(jiaXiaoDetail) }
        view.getPicture().setOnClickListener { v ->
            if (jiaXiaoDetail.isMyJiaXiao()) {
                EventStatistics.recordEvent("jiaxiao201605", "传照片-我的驾校详情页")
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "传照片-驾校详情页")
            }
            isToSendImage = true
            checkLoginAndComment(jiaXiaoDetail)
        }
        view.getComment().setOnClickListener { v ->
            if (jiaXiaoDetail.isMyJiaXiao()) {
                EventStatistics.recordEvent("jiaxiao201605", "评价-右侧入口-我的驾校详情页")
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "评价-驾校详情页")
            }
            isToSendImage = false
            checkLoginAndComment(jiaXiaoDetail)
        }
        view.getRecord().setOnClickListener { v -> openBrowseList(v) }
        view.getShare().setOnClickListener { v -> share(jiaXiaoDetail) }
        // Binding from the popup itself is not dialog-initiated, so the flag is cleared before
        // binding.
        view.getBind().setOnClickListener {
            pendingBind = false
            bindSchool(jiaXiaoDetail)
            dismiss()
        }
        view.getSwitchSchool().setOnClickListener { v -> switchSchool(v, jiaXiaoDetail) }

        // The label only changes wording: for the user's own school it reads as "change",
        // otherwise as "switch".
        view.getSwitchSchool().tv.text = if (jiaXiaoDetail.isMyJiaXiao()) "更换驾校" else "切换驾校"
    }

    private fun updateSwitchSchoolVisibility(jiaXiaoDetail: JiaXiaoDetail?) {
        // A schoolId of -1 in the app settings means no school is bound; then only the switch
        // button is hidden and bind/record keep their layout defaults.
        if (MyApplication.getInstance().setting.schoolId == -1L) {
            // 无论哪种原因，一旦没有绑定驾校，就不展示切换驾校按钮了
            view.switchSchool.visibility = View.GONE
        } else {
            updateBindVisibility(jiaXiaoDetail)
        }
    }

    /**
     * Bind is hidden in every case here. For another school, switch is hidden and record shown;
     * for the user's own school, record is hidden and switch keeps its current visibility.
     */
    private fun updateBindVisibility(jiaXiaoDetail: JiaXiaoDetail?) {
        view.bind.visibility = View.GONE
        if (!jiaXiaoDetail!!.isMyJiaXiao) {
            view.switchSchool.visibility = View.GONE
            view.record.visibility = View.VISIBLE
        } else {
            view.record.visibility = View.GONE
        }
    }

    /**
     * getRootView returns the decor view that showDetail added to, so the cast and removal target
     * the same container.
     */
    fun dismiss() {
        (view.getRootView() as FrameLayout).removeView(view)
    }

    /**
     * The popup closes first. A logged-out user goes to login and no correction event is recorded.
     */
    private fun correctSchool(jiaXiaoDetail: JiaXiaoDetail) {
        dismiss()
        val account = AccountManager.getInstance()
        if (!account.isLogin) {
            LoginNavigator.login(CallalinConfig.getCurrentActivity() as Context)
            return
        }

        fragment.showBottomPop()

        if (jiaXiaoDetail.isMyJiaXiao()) {
            EventStatistics.recordEvent("jiaxiao201605", "纠错-我的驾校详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "纠错-驾校详情页")
        }
    }

    /**
     * Three outcomes: logged out goes to login; the user's own school opens the comment screen;
     * any other school first asks the user to bind it.
     */
    private fun checkLoginAndComment(jiaXiaoDetail: JiaXiaoDetail) {
        dismiss()
        val account = AccountManager.getInstance()
        if (!account.isLogin) {
            LoginNavigator.login(CallalinConfig.getCurrentActivity() as Context)
        } else if (jiaXiaoDetail.isMyJiaXiao) {
            openComment(jiaXiaoDetail)
        } else {
            showBindConfirm(jiaXiaoDetail)
        }
    }

    @JvmOverloads
    fun openComment(jiaXiaoDetail: JiaXiaoDetail) {
        // The comment is tied to the school place token, with the school id as topic.
        val data = ExtraCommentData()
        data.placeToken = CommentPlace.SCHOOL_PLACE_TOKEN
        data.topicId = jiaXiaoDetail.jiaxiaoId
        data.name = jiaXiaoDetail.name
        data.isToSendImage = isToSendImage
        SendCommentActivity.launch(CallalinConfig.getCurrentActivity(), data)
    }

    private fun showBindConfirm(jiaXiaoDetail: JiaXiaoDetail) {
        // No fragment manager means the fragment is detached, so no dialog is shown.
        if (fragment.getFragmentManager() == null) {
            return
        }
        val dialog = ConfirmDialogFragment.create(message = "绑定该驾校后才能点评，是否绑定？", sureText = "绑定")
        dialog.sureListener = View.OnClickListener {
            // The flag is set before bindSchool so the broadcast's receivers can already see that
            // the bind came from the dialog.
            pendingBind = true
            bindSchool(jiaXiaoDetail)
            dialog.dismiss()
        }
        dialog.show(fragment.getFragmentManager()!!, DialogShowUtils.getClassName(ConfirmDialogFragment::class.java))
        dialog.setCancelable(true)
    }

    private fun bindSchool(jiaXiaoDetail: JiaXiaoDetail?) {
        // Users who are not Chewang students bind locally by broadcast. Chewang students are sent
        // to SwitchSchoolForBActivity instead.
        if (jiaXiaoDetail!!.getChewangStudentInfo() == null || !jiaXiaoDetail!!.getChewangStudentInfo().isChewangStudent()) {
            val buzz = SchoolData()

            buzz.cityCode = jiaXiaoDetail!!.getCityCode()
            buzz.schoolName = jiaXiaoDetail!!.getName()
            buzz.schoolCode = jiaXiaoDetail!!.getCode()
            buzz.schoolId = jiaXiaoDetail!!.getJiaxiaoId()
            buzz.cityName = jiaXiaoDetail!!.getCityName()
            // The province comes from the device's current city, not from the school's detail.
            buzz.provinceName = LocationManager.getInstance().getCurrentCity().getProvince()

            EventTracker.trackSchoolChange(buzz)

            // Receivers of this action apply the school change; the SchoolData travels as a
            // Parcelable extra.
            val intent = Intent("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
            intent.putExtra("com.quarador.jiakao.android.core.EXTRA_SCHOOL_DATA", buzz as Parcelable)
            CallalinConfig.getContext().sendBroadcast(intent)

            val account = AccountManager.getInstance()
            // The success toast appears only for logged-out users.
            if (!account.isLogin) {
                MainThreadUtils.toast("绑定成功")
            }

            if (StringUtils.isNotEmpty(from) && from == "JKBD_SEARCH") {
                // 埋点统计 [搜索-绑定驾校]
                EventStatistics.recordEvent("jiaxiao201605", "搜索-绑定驾校")
            }
            // Recorded for every local bind, whether it comes from the popup button or the dialog.
            EventStatistics.recordEvent("jiaxiao201605", "绑定驾校-驾校详情页")

        } else {
            SwitchSchoolForBActivity.launch(view.getContext())
        }
    }

    private fun openBrowseList(v: View) {
        BrowseListActivity.launch(v.getContext()) // 打开浏览记录列表
        dismiss()
        // 埋点统计 [浏览记录-驾校详情页]
        EventStatistics.recordEvent("jiaxiao201605", "浏览记录-驾校详情页")
    }

    private fun share(jiaXiaoDetail: JiaXiaoDetail) {
        // The share dialog is shown through the fragment's manager before the popup is removed.
        showShareCard(jiaXiaoDetail)
        dismiss()
        if (jiaXiaoDetail.isMyJiaXiao) {
            EventStatistics.recordEvent("jiaxiao201605", "分享-我的驾校详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "分享-驾校详情页")
        }
    }

    private fun showShareCard(jiaXiaoDetail: JiaXiaoDetail) {
        CourseShareDialog.newInstance(jiaXiaoDetail.getJiaxiaoId(), true)
                .show(fragment.getFragmentManager(), "分享名片")
    }

    private fun switchSchool(v: View, jiaXiaoDetail: JiaXiaoDetail?) {
        // Chewang students switch through the B-side screen and skip the city and school picker.
        if (jiaXiaoDetail!!.getChewangStudentInfo() != null && jiaXiaoDetail!!.getChewangStudentInfo().isChewangStudent()) {
            SwitchSchoolForBActivity.launch(v.getContext())
            EventStatistics.recordEvent("jiaxiao201605", "我的驾校详情页-切换驾校-B端")
            dismiss()
            return
        }
        val currentCity = LocationManager.getInstance().getCurrentCity()
        val params = SelectCityAndDriveSchool.SchoolSelectParams()
        // The picker is prefilled with the bound school's name from settings and the device's
        // current city and province; setNeedSchool(false) is passed through unchanged.
        params.setContext(v.getContext()).schoolName(MyApplication.getInstance().getSetting().getSchoolName())
                .setNeedSchool(false).cityCode(currentCity.getCityCode()).cityName(currentCity.getCityName())
                .province(currentCity.getProvince())
        SelectCityAndDriveSchool.start(params)
        EventStatistics.recordEvent("jiaxiao201605", "切换驾校-驾校详情页")
        dismiss()
    }

}
