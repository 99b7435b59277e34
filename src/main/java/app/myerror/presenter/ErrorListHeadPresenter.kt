/*
 * Fills the header of the error-question list from an ErrorListHeadModel and wires up its buttons.
 * bind casts the model and hands it to renderHead. renderHead sets the counts, shows or hides the
 * course button by car style, labels it by paid-VIP status, installs the click listeners and
 * starts looping decorative animations. Clicks on the count or the all-errors button go through
 * handleErrorCountClick, which shows a toast, opens a login dialog whose dismissal launches
 * practice, or launches practice directly. headModel keeps the last rendered model so later clicks
 * can set isItemClicked on it.
 */
package app.myerror.presenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View

import style.CarStyleManager
import style.KemuStyleManager
import app.vip.codes.PaidVipManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.base.login.model.JiakaoLoginSmsModel
import com.quarador.jiakao.android.my_error.model.ErrorListHeadModel
import com.quarador.jiakao.android.my_error.model.ErrorListItemTitleModel
import com.quarador.jiakao.android.my_error.view.ErrorListHeadView
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator

import util.CollectionUtils

/**
 * 错题列表头部的 Presenter
 * 包含 错题列表头部: 头部背景+错题数量显示+开始错题练习按钮 与 1、4的今日错题与开始整体练习
 */
class ErrorListHeadPresenter(view: ErrorListHeadView) : BasePresenter2<ErrorListHeadView, BaseModel>(view) {
    /**
     * This holds the last rendered model. The course button and startPractice mark it here, so
     * after a second renderHead those marks land on the newer model.
     */
    private var headModel: ErrorListHeadModel? = null

    override fun bind(data: BaseModel) {
        // This is an unchecked cast: any other BaseModel subtype throws ClassCastException here.
        renderHead(data as ErrorListHeadModel)
    }

    fun renderHead(model: ErrorListHeadModel) {
        // A new title presenter with an empty model is created on every render and is not kept.
        ErrorListItemTitlePresenter(view.titleView).renderModel(ErrorListItemTitleModel())

        this.headModel = model

        view.errorCount.text = model.errorCount.toString()


        //保过课程
        if (CarStyle.XIAO_CHE !== CarStyleManager.getInstance().carStyle) {
            view.courseButton.visibility = View.GONE
            view.divider.visibility = View.GONE
        } else {
            view.courseButton.visibility = View.VISIBLE
            view.divider.visibility = View.VISIBLE
        }
        //判断是否付费
        if (PaidVipManager.getInstance().isPaidVip()) {
            view.courseButton.text = "我的VIP"
        } else {
            view.courseButton.text = "错题攻略"
        }

        view.progress.setOnClickListener {
            this.handleErrorCountClick(model)
            //数据埋点
            EventTracker.onEvent("我的错题-错题数")
        }

        view.errorBtn.setOnClickListener {
            this.handleErrorCountClick(model)
            //数据埋点
            EventTracker.onEvent("我的错题-全部错题")
        }


        // The subject style is read once per render and captured by the listeners below.
        // openVipCourse and startPractice instead read the style again when they are called.
        val kemu: KemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        view.courseButton.setOnClickListener {

            // pay holds the VIP status at click time. It only decides which event gets logged.
            var pay: Boolean = true
            //判断是否付费
            if (!PaidVipManager.getInstance().isPaidVip()) {
                pay = false
            } else {
                pay = true
            }
            if (!pay) {
                //数据埋点
                EventTracker.onEvent("我的错题-保过课程")
            } else {
                //数据埋点
                EventTracker.onEvent("我的错题-我的VIP")
            }

            //小车科一：19      小车科四：20
            val path: String
            // Every style other than KEMU_1 maps to "20".
            if (KemuStyle.KEMU_1 == kemu) {
                path = "19"
            } else {
                path = "20"
            }
            PaidVipManager.getInstance().openVipCourse(
                    view.context,
                    CarStyleManager.getInstance().carStyle,
                    KemuStyleManager.getInstance().getKemuStyle(),
                    path)

            headModel?.isItemClicked = true
        }

        //每天错题数量查询
        val todayCount: Int = CollectionUtils.getTodayErrorCount(kemu)
        // This label is computed at render time. The click handler counts again, so a label that
        // has gone stale cannot launch practice with nothing in it.
        view.errorTodayCount.text = "今日错题" + todayCount + "题"

        //每天错题数量点击事件
        view.errorTodayPractice.setOnClickListener {
            //数据埋点
            if (KemuStyle.KEMU_1 == kemu) {
                EventTracker.onEvent("我的错题-科目一-今日错题")
            } else {
                EventTracker.onEvent("我的错题-科目四-今日错题")
            }
            val todayCount: Int = CollectionUtils.getTodayErrorCount(kemu)
            // A count of zero or less shows a toast and launches nothing.
            if (todayCount <= 0) {
                ToastUtils.showToast("您今日无错题")
            } else {
                // This marks the model captured by the listener, which is not necessarily the
                // current headModel.
                model.isItemClicked = true
                //开始今日错题练习
                PracticeLauncher.launchWithOptions(
                        view.context,
                        CarStyleManager.getInstance().carStyle,
                        kemu,
                        null,
                        0,
                        true,
                        false)
            }
        }
        // Each render starts new animators on the same views. Nothing here cancels the ones
        // already running.
        startBallAnimations()
    }

    private fun handleErrorCountClick(model: ErrorListHeadModel) {
        // This check comes before the login check, so an empty error set never asks the user to
        // log in.
        if (model.errorCount <= 0) {
            MainThreadUtils.toast("当前错题库无错题")
            return
        }
        val isLogin = AccountManager.getInstance().isLogin
        if (!isLogin) {
            showLoginDialog()
        } else {
            startPractice()
        }
    }

    /**
     * The dialog appears only when the view's context is an AppCompatActivity. Otherwise nothing
     * is shown and practice is not started. Once the dialog is shown, startPractice runs on any
     * dismissal.
     */
    private fun showLoginDialog() {
        val context = view.context
        var fragmentManager: FragmentManager? = null
        if (context is AppCompatActivity) {
            fragmentManager = context.supportFragmentManager
        }
        if (fragmentManager != null) {
            LoginNavigator.show(fragmentManager, JiakaoLoginSmsModel("practice", null, null))
                    .setOnDismissListener(DialogInterface.OnDismissListener { this@ErrorListHeadPresenter.startPractice() })
        }
    }

    /**
     * The car and subject styles are read when this runs, not when the header was rendered.
     */
    private fun startPractice() {
        PracticeLauncher.launch(view.context,
                CarStyleManager.getInstance().carStyle,
                KemuStyleManager.getInstance().getKemuStyle(),
                null,
                0)
        headModel?.isItemClicked = true
    }

    private fun startBallAnimations() {
        animateProperty(view.leftBall, "translationX", 0f, -20f, 0f, 20f, 0f)
        animateProperty(view.rightBall, "translationY", 0f, -15f, 0f, 15f, 0f)
        animateProperty(view.rightNormalBall, "translationY", 0f, 10f, 0f, 0f, 0f)
        animateProperty(view.rightSmallBall, "translationY", 0f, -20f, 0f, 20f, 0f)
        pulseScale(view.invertedTriangle, 1.0f, 1.1f)
        pulseScale(view.triangle, 1.1f, 1.0f)
    }

    /**
     * scaleX and scaleY run together in REVERSE mode. With repeatCount 100 that makes 101 passes
     * of 5000 ms, alternating direction, before the animation stops.
     */
    private fun pulseScale(view: View, startScale: Float, endScale: Float) {
        val scaleSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(startScale, endScale))
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", *floatArrayOf(startScale, endScale))
        scaleX.repeatCount = 100
        scaleY.repeatCount = 100
        scaleX.repeatMode = ObjectAnimator.REVERSE
        scaleY.repeatMode = ObjectAnimator.REVERSE
        scaleSet.play(scaleX).with(scaleY)
        scaleSet.duration = 5000
        scaleSet.start()
    }

    /**
     * This uses the default RESTART mode, so each 7000 ms cycle replays the values from the start,
     * spread at equal fractions. For leftBall that is 0, -20, 0, 20, 0. With repeatCount 100 that
     * gives 101 cycles, about 707 s in total.
     */
    private fun animateProperty(view: View, property: String, vararg values: Float) {
        val animator = ObjectAnimator.ofFloat(view, property, *values)
        animator.repeatCount = 100
        animator.duration = 7000
        animator.start()
    }
}
