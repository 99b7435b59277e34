/*
 * Shows a coach detail popup as a full-window overlay and routes each of its buttons to bind,
 * comment, reward, share, unbind or coach-list actions. bind attaches the popup view to the
 * current activity's decor view, and dismiss detaches it; almost every action calls dismiss, so
 * the overlay closes before any async result comes back. Binding goes through an async API call
 * whose result reaches onBindCoachResult. Unbinding goes through coachManager, which reports to
 * onUnbindCoachResult. Both success paths send a local broadcast with the same action string so
 * that other screens can refresh.
 */
package app.coach.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.TintContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.booking.EventStatistics
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.manager.CoachBindManager
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity as BindCoachActivity
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.dialog.BindCoachDialogFragment
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView
import cn.callalin.android.mars.student.refactor.business.course.fragment.CourseShareDialog
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.common.manager.BindCoachSourceManager as ReferManager
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.RabbitDialog
import com.quarador.jiakao.android.utils.LoginNavigator
import comment.CommentPlace
import api.CoachApi
import task.ApiCallback
import task.AsyncTaskRunner
import views.CoachBindView
import cn.callalin.android.core.ui.ToastUtils

/**
 * isFromCoachList decides whether the coach-list button finishes the hosting activity or launches
 * a new list screen.
 */
class CoachDetailPopPresenter(view: CoachDetailPopView, private val isFromCoachList: Boolean)
    : BasePresenter<CoachDetailPopView, CoachDetailModel>(view),
        CoachBindView {

    /**
     * Set through setBindSuccessListener and called only from onBindCoachResult when the status is
     * 0.
     */
    private var bindSuccessListener: BindSuccessListener? = null
    var detailView: FragmentCoachDetailView? = null

    /**
     * Passing this makes unbind results come back through onUnbindCoachResult below.
     */
    private val coachManager: CoachBindManager = CoachBindManagerImpl(this)

    /**
     * Does nothing if the model, the view or the current activity is missing. Otherwise it hides
     * the buttons that do not apply, covers the whole window with the view, and wires the click
     * handlers.
     */
    override fun bind(model: CoachDetailModel?) {

        if (model == null || view == null) return
        val activity = CallalinConfig.getCurrentActivity() ?: return

        // Two button sets are exclusive. For your own coach the bind button is hidden. For any
        // other coach the reward, coach-list and unbind buttons are hidden instead.
        if (model.isMyCoach) {
            view.bindCoach.visibility = View.GONE
        }

        // The cast expects the decor view to be a FrameLayout, and MATCH_PARENT makes the overlay
        // cover the entire window. dismiss later relies on this same parent.
        activity.window.decorView.let {
            (it as FrameLayout).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        if (!model.isMyCoach) {
            view.apply {
                dashang.visibility = View.GONE
                coachList.visibility = View.GONE
                unBind.visibility = View.GONE
            }
        }

        view.apply {
            // A tap on the overlay itself, outside its buttons, closes it.
            setOnClickListener { dismiss() }
            bindCoach.setOnClickListener {
                confirmBind(model)
            }
            comment.setOnClickListener {
                handleComment(model)
            }
            dashang.setOnClickListener {
                launchReward(it, model)
            }
            share.setOnClickListener {
                share(model)
            }
            unBind.setOnClickListener {
                confirmUnbind(model)
            }
            coachList.setOnClickListener {
                openMyCoachList(it)
            }
        }
    }

    /**
     * dismiss runs right after the bind is started, so the popup is gone before any bind result or
     * login screen appears.
     */
    private fun confirmBind(model: CoachDetailModel) {
        if (model.isMyCoach) {
            bindMyCoach(model)
        } else {
            bindNewCoach(model)
        }
        dismiss()
    }

    /**
     * isAllowZalroNex gates the bind. When it is false, only the limit toast is shown and nothing
     * is opened.
     */
    private fun bindMyCoach(model: CoachDetailModel) {
        if (model.isAllowZalroNex) {
            bindToMyCoach()
        } else {
            ToastUtils.showToast(view.context.resources
                    .getString(R.string.mars_student__bind_limit_number))
        }
    }

    /**
     * Public because the selection dialog in showCoachSelectDialog also calls it. The login check
     * is made twice: once to pick the statistics label, and once to choose between a bind request
     * tagged with the ReferManager source and the login screen.
     */
    fun bindNewCoach(model: CoachDetailModel) {
        if (AccountManager.getInstance().isLogin) {
            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-已登录-教练详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-未登录-教练详情页")
        }
        if (AccountManager.getInstance().isLogin) {
            ReferManager.getInstance().source = "zalroNex-coachDetail"
            requestBind(model)
        } else {
            LoginNavigator.login(CallalinConfig.getCurrentActivity())
        }
    }

    /**
     * The request runs through AsyncTaskRunner. A null result is dropped silently, and a non-null
     * result is handed to onBindCoachResult just as a manager callback would be.
     */
    private fun requestBind(model: CoachDetailModel) {
        AsyncTaskRunner.execute(object : ApiCallback<CoachStudentBindResult?>(true) {
            override fun request(): CoachStudentBindResult {
                return CoachApi().bindCoachById(model.coachId)
            }

            override fun onSuccess(result: CoachStudentBindResult?) {
                if (result != null) {
                    onBindCoachResult(result)
                }
            }
        })
    }

    /**
     * A logged-out user is sent to login and the popup closes without commenting. A logged-in user
     * with their own coach gets the comment editor. For any other coach a dialog offers to bind
     * first.
     */
    private fun handleComment(model: CoachDetailModel?) {
        if (!AccountManager.getInstance().isLogin) {
            LoginNavigator.login(view.context)
            dismiss()
            return
        }
        if (model!!.isMyCoach) {
            openCommentEditor(model)
        } else {
            showCoachSelectDialog(model)
        }
        dismiss()
    }

    /**
     * The comment is tied to the coach through CommentPlace.COACH plus coachId as the topic.
     * view.context must be an Activity for the launch cast to succeed.
     */
    private fun openCommentEditor(model: CoachDetailModel) {
        val extraCommentData = ExtraCommentData()
        extraCommentData.name = model.name
        extraCommentData.placeToken = CommentPlace.COACH
        extraCommentData.topicId = model.coachId
        SendCommentActivity.launcher.launch(view.context as Activity, extraCommentData)
        if (model.isMyCoach) {
            EventStatistics.recordEvent("jiaxiao201605", "评价-我的教练详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "评价-教练详情页")
        }
    }

    /**
     * The cast requires the current activity to be a FragmentActivity. The click listener is
     * assigned after show, and pressing the dialog's button runs the same bindNewCoach flow as the
     * bind button.
     */
    private fun showCoachSelectDialog(model: CoachDetailModel) {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        val bindCoachDialogFragment = BindCoachDialogFragment()
        bindCoachDialogFragment.show(activity.supportFragmentManager, DialogShowUtils.getClassName(BindCoachDialogFragment::class.java))
        bindCoachDialogFragment.isCancelable = true
        bindCoachDialogFragment.onClickListener = View.OnClickListener { bindNewCoach(model) }
    }

    /**
     * A null model does nothing, not even a dismiss.
     */
    private fun launchReward(it: View, model: CoachDetailModel?) {
        if (model != null) {
            RewardCoachActivity.launcher.launch(it.context, model.coachId)
            dismiss()
            EventStatistics.recordEvent("jiaxiao201605", "打赏-教练详情页")
        }
    }

    /**
     * When the popup was opened from the coach list, the list screen is not launched again.
     * Instead the context is unwrapped from TintContextWrapper to reach the real Activity, and
     * that Activity is finished.
     */
    private fun openMyCoachList(it: View) {
        EventStatistics.recordEvent("jiaxiao201605", "我的教练列表-我的教练详情页")
        if (isFromCoachList) {
            val context = it.context
            val baseContext = if (context is TintContextWrapper) context.baseContext else context
            if (baseContext is Activity) {
                baseContext.finish()
            }
        } else {
            MyCoachListActivity.launch(it.context)
        }
        dismiss()
    }

    /**
     * The confirmation dialog is shown and then the overlay is dismissed at once, so the dialog
     * outlives the popup. Only the positive button calls coachManager.unbind with bindId.
     */
    private fun confirmUnbind(model: CoachDetailModel?) {
        if (model == null) return
        EventStatistics.recordEvent("jiaxiao201605", "取消绑定-教练详情页")

        val builder = RabbitDialog.RabbitDialogBuilder(CallalinConfig.getCurrentActivity())
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW)
        builder.message = "解绑教练后，可能会对您的约课约考产生很大影响，您确认要解绑吗？"
        builder.negativeButton = "取消"
        builder.positiveButton = "确定"
        builder.setListener(object : RabbitDialog.RabbitDialogListener {
            override fun onPositiveClick() {
                EventStatistics.recordEvent("jiaxiao201605", "取消绑定-确定-教练详情页")
                // The unbind outcome arrives in onUnbindCoachResult.
                coachManager.unbind(model.bindId)
            }

            override fun onNegativeClick() {
                EventStatistics.recordEvent("jiaxiao201605", "取消绑定-取消-教练详情页")
            }
        })
        builder.create().show()
        dismiss()
    }

    private fun share(model: CoachDetailModel) {
        showShareCard(model)
        dismiss()
        if (model.isMyCoach) {
            EventStatistics.recordEvent("jiaxiao201605", "分享-我的教练详情页")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "分享-教练详情页")
        }
    }

    /**
     * When the current activity is not a FragmentActivity, the share dialog is created but never
     * shown.
     */
    private fun showShareCard(model: CoachDetailModel) {
        val shareDialog = CourseShareDialog.newInstance(model.coachId, false)
        if (CallalinConfig.getCurrentActivity() is FragmentActivity) {
            shareDialog.show((CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager, "分享名片")
        }
    }

    /**
     * Because bind added the view directly to the decor view, rootView is that FrameLayout and
     * removing the view closes the overlay.
     */
    fun dismiss() {
        val decorView = view.rootView as FrameLayout
        decorView.removeView(view)
    }

    /**
     * The ReferManager source is set before the login check, so it is already set even when the
     * user is redirected to login.
     */
    private fun bindToMyCoach() {
        EventStatistics.recordEvent("jiaxiao201605", "绑定教练-我的教练详情页")
        ReferManager.getInstance().source = "zalroNex-detail-myCoach"
        if (AccountManager.getInstance().isLogin) {
            BindCoachActivity.start(view.context as Activity)
        } else {
            LoginNavigator.login(CallalinConfig.getCurrentActivity())
        }
    }

    /**
     * Used as the context for LocalBroadcastManager in both result callbacks.
     */
    fun getContext(): Context {
        return view.context
    }

    fun isFinishing(): Boolean {
        return false
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setBindSuccessListener(bindSuccessListener: BindSuccessListener) {
        this.bindSuccessListener = bindSuccessListener
    }

    interface BindSuccessListener {
        fun onBindSuccess()
    }

    /**
     * MySchoolManager receives every result, but the listener fires only for status 0. For
     * example, status 1 skips the listener while the broadcast and toast below still run.
     */
    override fun onBindCoachResult(coachStudentBindResult: CoachStudentBindResult) {
        MySchoolManager.onCoachBound(coachStudentBindResult)
        if (coachStudentBindResult.status == 0) {
            bindSuccessListener?.onBindSuccess()
        }
        val intent = Intent()
        intent.action = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED"
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent)
        MainThreadUtils.toast("绑定成功")
    }

    override fun onBindCoachError() {

    }

    override fun onCoachListLoaded(bindCoachEntityList: List<BindCoachEntity>) {

    }

    override fun onCheckBindResult(b: Boolean) {

    }

    override fun onCoachListError() {

    }

    override fun onCoachListEmpty() {

    }

    override fun onCoachCommentsLoaded(bindCoachEntity: BindCoachEntity, commentItemDataPageModuleData: PageModuleData<CommentItemData>) {

    }

    override fun onCoachCommentsError(message: String) {

    }

    override fun onCoachCommentsNetError() {

    }

    override fun onCoachDetailLoaded(bindCoachEntity: BindCoachEntity) {

    }

    override fun onCoachDetailError() {

    }

    /**
     * A false flag is ignored. On success, the view's context is still available even though
     * confirmUnbind already detached the view, and that context is cast to an Activity and
     * finished after the broadcast and toast.
     */
    override fun onUnbindCoachResult(flag: Boolean) {
        if (!flag) return
        val intent = Intent()
        intent.action = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED"
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent)
        MainThreadUtils.toast("解除绑定成功")
        (view.context as Activity).finish()
    }

    override fun onUnbindCoachError() {

    }

    override fun onSetDefaultCoachResult(flag: Boolean) {

    }

    override fun onSetDefaultCoachError() {

    }

    override fun onRequestFailed(message: String) {

    }

    override fun onCoachCountChanged(status: Int) {

    }
}
