/*
 * Fills the my-coach card of JiakaoMyCoachItemView from a MyCoachEntity and sets up the click
 * handlers inside it. bind passes straight to renderEntity, which adds the ad view that matches
 * the KEMU style, then picks one of three layouts: no coach bound, a first coach with a positive
 * coachId, or a first coach without one. The presenter and its views are reused across binds, so
 * each path resets the visibility, texts and listeners that the other paths set. It also tracks
 * which order red dot is registered with OrderRedDotManager: the old one is unregistered before a
 * rebind, and the new one is registered afterwards.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.app.Activity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity as BindCoachActivity
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.UnEnterCoachActivity
import cn.callalin.android.mars.student.refactor.business.my.view.JiakaoMyCoachItemView
import cn.callalin.android.mars.student.refactor.business.my.view.MyCoachItemAdView
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager
import cn.callalin.android.mars.student.refactor.common.manager.BindCoachSourceManager as ReferManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.LoginNavigator

import style.KemuStyleManager
import app.booking.BookingNavigator
import app.booking.EventStatistics
import comment.CommentPlace

class MyCoachPresenter(view: JiakaoMyCoachItemView) : BasePresenter2<JiakaoMyCoachItemView, MyCoachEntity>(view) {

    // 科二、科三的广告位 id
    private val kemu2AdType = 262
    private val kemu3AdType = 263
    /**
     * The red dot currently observed by OrderRedDotManager. bindCoachList or bindNoCoachView point
     * it at the dot of the layout they show, and renderEntity removes and adds it around each
     * rebind.
     */
    var redDot: View? = null
    /**
     * Set only for KEMU_2 and KEMU_3, so for other styles addAdView is called again on every
     * render but adds nothing; once set, the ad is never added a second time.
     */
    private var coachAdView: MyCoachItemAdView? = null

    override fun bind(entity: MyCoachEntity?) {
        renderEntity(entity)
    }

    @Suppress("USELESS_CAST")
    fun renderEntity(entity: MyCoachEntity?) {
        // The ad is added before the layout is chosen and kept across later binds, whatever the
        // entity holds.
        if (coachAdView == null) {
            addAdView()
        }
        // This must run before the binders overwrite redDot; otherwise the dot of the previous
        // layout would stay observed after the card switches layouts.
        redDot?.let {
            OrderRedDotManager.removeViewObserver(it)
        }
        // A null entity and an entity with an empty itemList both lead to the no-coach layout,
        // with the coach count hidden.
        if (entity == null || CollectionUtils.isEmpty(entity.itemList)) {
            view.tvCoachNum.visibility = GONE
            bindNoCoachView()
        } else {
            bindCoachList(entity)
        }
        // redDot now points at the dot chosen by the binder above, so only the dot of the shown
        // layout is observed.
        redDot?.let {
            OrderRedDotManager.addViewObserver(it)
        }
    }

    /**
     * Only itemList[0] is displayed on the card; the other coaches are reached only through the
     * list screen opened from rlTitle.
     */
    private fun bindCoachList(entity: MyCoachEntity) {
        // The dot's visibility is set from OrderRedDotManager before it is stored, so it starts
        // out matching the shared flag.
        view.hasCoachItemView.hasCoachRedDot.visibility = OrderRedDotManager.getOrderRedDotVisibility() // 红点显示状态
        redDot = view.hasCoachItemView.hasCoachRedDot

        view.hasCoachItemView.visibility = VISIBLE
        view.noCoachItemView.visibility = GONE
        view.tvCoachNum.visibility = VISIBLE

        val itemList = entity.itemList

        // A single coach hides the count; otherwise the size is shown with a suffix, for example
        // three coaches give "3名教练".
        if (itemList.size == 1) {
            view.tvCoachNum.visibility = GONE
        } else {
            view.tvCoachNum.visibility = VISIBLE
            view.tvCoachNum.text = itemList.size.toString() + "名教练"
        }

        // bindNoCoachView replaces this with an empty listener, so the title opens the coach list
        // only while coaches exist.
        view.rlTitle.setOnClickListener {
            MyCoachListActivity.launch(view.context)
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "我的教练列表-科二")
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "我的教练列表-科三")
            }
        }

        val bindCoachEntity = itemList[0] as BindCoachEntity
        // A positive coachId means the entered-coach layout. Zero or a negative value goes to the
        // unentered layout, which works with the entity id instead.
        if (bindCoachEntity.coachId > 0) {
            bindHasCoachView(bindCoachEntity)
        } else {
            bindUnenteredCoach(bindCoachEntity)
        }
    }

    // 已入驻教练
    private fun bindHasCoachView(bindCoachEntity: BindCoachEntity) {
        // Made visible again because bindUnenteredCoach hides the score on the same reused view.
        view.hasCoachItemView.tvScore.visibility = VISIBLE
        view.hasCoachItemView.ivAvatar.loadImage(bindCoachEntity.avatar, R.drawable.jl_mrtx_4)
        view.hasCoachItemView.ivAuthenticate.visibility = if (bindCoachEntity.certificationStatus == 1) VISIBLE else GONE
        // A name that already contains "教练" or is longer than four characters is kept. A shorter
        // one gets "教练" appended, so a three-character name becomes five characters.
        view.hasCoachItemView.tvCoachName.text = if (bindCoachEntity.name.contains("教练") || bindCoachEntity.name.length > 4) bindCoachEntity.name else bindCoachEntity.name + "教练"
        view.hasCoachItemView.tvStudentNum.text = "学员" + bindCoachEntity.studentCount + "名"
        view.hasCoachItemView.tvScore.text = bindCoachEntity.score.toString() + "分"
        bindBookingActions(bindCoachEntity) // 约课+评价/电话
        // Opens the detail screen by coachId with a fixed source tag, then logs the event for
        // KEMU_2 or KEMU_3.
        view.hasCoachItemView.rlHasCoach.setOnClickListener {
            CoachDetailActivity.launch(view.context, bindCoachEntity.coachId, "JKBD_MY_COACH") //已入驻教练的详情页
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "教练详情-科二-已入驻")
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "教练详情-科三-已入驻")
            }
        }
    }

    // 未入驻教练的显示绑定的教练信息
    private fun bindUnenteredCoach(bindCoachEntity: BindCoachEntity) {
        view.hasCoachItemView.ivAvatar.loadImage(bindCoachEntity.avatar, R.drawable.jl_mrtx_4)
        view.hasCoachItemView.ivAuthenticate.visibility = if (bindCoachEntity.certificationStatus == 1) VISIBLE else GONE
        view.hasCoachItemView.tvCoachName.text = if (bindCoachEntity.name.contains("教练") || bindCoachEntity.name.length > 4) bindCoachEntity.name else bindCoachEntity.name + "教练"
        // Overwrites the student-count text that bindHasCoachView writes, since both layouts share
        // this text view.
        view.hasCoachItemView.tvStudentNum.text = "教练未入驻"
        view.hasCoachItemView.tvScore.visibility = GONE
        view.hasCoachItemView.tvFirst.visibility = VISIBLE // 约课
        bindUnenteredBooking(bindCoachEntity)
        // The second button becomes an invite action, replacing any comment or phone listener that
        // bindBookingActions left on tvSecond.
        bindInviteAction(bindCoachEntity)
        view.hasCoachItemView.rlHasCoach.setOnClickListener {
            // The coachId here is not positive, so the screen is opened with the entity id
            // instead.
            UnEnterCoachActivity.launch(view.context, bindCoachEntity.id, false)
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "教练详情-科二-未入驻")
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "教练详情-科三-未入驻")
            }
        }
    }

    // 未绑定教练的显示
    private fun bindNoCoachView() {
        view.noCoachItemView.noCoachRedDot.visibility = OrderRedDotManager.getOrderRedDotVisibility() // 红点显示状态
        redDot = view.noCoachItemView.noCoachRedDot
        // Shows the rlNoCoach row and hides the coach layout.
        view.noCoachItemView.rlNoCoach.visibility = VISIBLE
        view.hasCoachItemView.visibility = GONE
        view.noCoachItemView.tvOrder.setOnClickListener {
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "约课-教练模块-科二")
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "约课-教练模块-科三")
            }
            // The shared red dot flag is cleared before navigating, whether or not the user is
            // logged in.
            hideIfVisible(view.noCoachItemView.noCoachRedDot)
            if (AccountManager.getInstance().isLogin) {
                // Without a bound coach, booking starts from an empty BookingCourseModel.
                BookingNavigator.book(BookingCourseModel())
            } else {
                // This click logs in through CallalinConfig's current activity, while rlNoCoach
                // uses the view's context.
                LoginNavigator.login(CallalinConfig.getCurrentActivity())
            }
        }
        view.noCoachItemView.rlNoCoach.setOnClickListener {
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "绑定教练-科二")
                // The source is stored on the ReferManager singleton before any navigation. Styles
                // other than KEMU_2 and KEMU_3 leave the earlier value in place.
                ReferManager.getInstance().source = "zalroNex-k2"
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "绑定教练-科三")
                ReferManager.getInstance().source = "zalroNex-k3"
            }
            if (AccountManager.getInstance().isLogin) {
                // Binding a coach needs both a login and a network connection. When offline, the
                // click only shows a toast.
                if (NetworkUtils.isNetworkConnected()) {
                    // Assumes the view's context is an Activity; the cast throws otherwise.
                    BindCoachActivity.start(view.context as Activity)
                } else {
                    MainThreadUtils.toast("网络不畅，请点击重试")
                }
            } else {
                LoginNavigator.login(view.context as Activity)
            }
        }
        // Clears the list-launching listener that bindCoachList may have left when the presenter
        // was reused.
        view.rlTitle.setOnClickListener {
        }
    }

    // 约课
    private fun bindBookingActions(bindCoachEntity: BindCoachEntity) {
        // Made visible here because the entered and unentered layouts share tvFirst.
        view.hasCoachItemView.tvFirst.visibility = VISIBLE
        view.hasCoachItemView.tvFirst.text = "约课"
        view.hasCoachItemView.tvFirst.setOnClickListener {
            trackBookingEvent()
            val bookingModel = BookingCourseModel()
            // A new model is built from the bound entity on each click, so no booking state
            // carries over between clicks.
            bookingModel.transformBindCoachEntity(bindCoachEntity)
            BookingNavigator.book(bookingModel)
            // hideIfVisible does something only if the dot is still visible, so repeated clicks
            // clear the flag once.
            hideIfVisible(view.hasCoachItemView.hasCoachRedDot)
        }

        // 点评  电话
        if (bindCoachEntity.isDianpingAble) {
            // isDianpingAble decides whether the shared tvSecond offers a comment or a phone call.
            bindCommentAction(view.hasCoachItemView.tvSecond, bindCoachEntity)
        } else {
            view.hasCoachItemView.tvSecond.text = "电话"
            view.hasCoachItemView.tvSecond.setOnClickListener {
                // 统计
                trackCallEvent()
                // An empty phone number still records the call event but dials nothing.
                if (StringUtils.isNotEmpty(bindCoachEntity.phone)) {
                    val phoneCallRequest = PhoneCallRequest(
                            bindCoachEntity.phone,
                            "PHONE_CALL_APP_ID",
                            "驾考科二科三我的教练",
                            bindCoachEntity.id.toString())
                    CallPhoneHelper.dialRequest(phoneCallRequest)
                }
            }
        }
    }

    /**
     * Shared by both booking buttons, so entered and unentered coaches log the same event; other
     * styles log nothing.
     */
    private fun trackBookingEvent() {
        if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            EventStatistics.recordEvent("jiaxiao201605", "约课-教练模块-科二")
        } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
            EventStatistics.recordEvent("jiaxiao201605", "约课-教练模块-科三")
        }
    }


    private fun trackCallEvent() {
        if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            EventStatistics.recordEvent("jiaxiao201605", "电话-教练模块-科二")
        } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
            EventStatistics.recordEvent("jiaxiao201605", "电话-教练模块-科三")
        }
    }

    // 未入驻-->约课
    private fun bindUnenteredBooking(bindCoachEntity: BindCoachEntity) {
        // Unlike bindBookingActions, this leaves tvFirst's visibility to bindUnenteredCoach and
        // leaves tvSecond alone.
        view.hasCoachItemView.tvFirst.text = "约课"
        view.hasCoachItemView.tvFirst.setOnClickListener {
            trackBookingEvent()
            val bookingModel = BookingCourseModel()
            bookingModel.transformBindCoachEntity(bindCoachEntity)
            BookingNavigator.book(bookingModel)
            hideIfVisible(view.hasCoachItemView.hasCoachRedDot)
        }
    }

    private fun bindInviteAction(bindCoachEntity: BindCoachEntity) {
        view.hasCoachItemView.tvSecond.text = "邀请教练"
        // A new listener on every bind captures the current entity, so the invite uses that
        // entity's studentName.
        view.hasCoachItemView.tvSecond.setOnClickListener(InviteCoachClickListener(bindCoachEntity))
    }

    private fun bindCommentAction(tvSecond: TextView, bindCoachEntity: BindCoachEntity) {
        tvSecond.text = "评价"
        tvSecond.setOnClickListener {
            val data = ExtraCommentData()
            data.setName(bindCoachEntity.name)
            data.setPlaceToken(CommentPlace.COACH)
            // The comment topic is the coachId, which is positive here because only
            // bindHasCoachView reaches this path.
            data.setTopicId(bindCoachEntity.coachId)
            // Like the bind flow, this casts the context to Activity, and it launches the screen
            // before logging.
            SendCommentActivity.launch(view.context as Activity, data)
            if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                EventStatistics.recordEvent("jiaxiao201605", "评价-教练模块-科二")
            } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
                EventStatistics.recordEvent("jiaxiao201605", "评价-教练模块-科三")
            }
        }
    }

    /**
     * The style is read once, when coachAdView is first set, so a later style change does not swap
     * the ad.
     */
    private fun addAdView() {
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            coachAdView = MyCoachItemAdView.inflateInto(view.llContainer as ViewGroup, kemu2AdType)
            view.llContainer.addView(coachAdView)

        } else if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
            coachAdView = MyCoachItemAdView.inflateInto(view.llContainer as ViewGroup, kemu3AdType)
            view.llContainer.addView(coachAdView)
        }
    }



    /**
     * Clears the shared flag, hides this dot, then calls hideAllObservers so the other observed
     * dots follow; an already hidden dot changes nothing.
     */
    private fun hideIfVisible(view: View) {
        if (view.visibility == VISIBLE) {
            OrderRedDotManager.clearOrderRedDotFlag()
            view.visibility = GONE
            OrderRedDotManager.hideAllObservers()
        }
    }


}
