/*
 * Shows a course-booking dialog: the student confirms a name and subject, the booking is sent
 * through CourseApi in the background, and the form is swapped for one of two result panels.
 * newInstance packs the course id and subject into arguments, onCreate reads them back, and
 * onCreateView prefills the form and wires the confirm button. The name saved in PreferenceUtils
 * is shared by the form prefill and the share title. The caller sets confirmStatusCallback and
 * onDismissListener, and the dismiss listener is skipped once sharing was chosen.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import api.CourseApi
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel
import cn.callalin.android.mars.student.refactor.business.course.view.DialogBookingCourseView
import cn.callalin.android.mars.student.refactor.common.utils.containsText
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.quarador.jiakao.android.R
import app.dialog.BaseDialogFragment2 as BaseDialogFragment
import task.ApiCallback
import task.AsyncTaskRunner
import app.log.ShareListenerAdapter
import app.booking.EventStatistics

class BookingCourseFragment : BaseDialogFragment() {
    companion object {
        val SUBJECT_KEY = "subject_id"
        val COURSE_ID_KEY = "course_id"
        @JvmStatic
        val SAVED_BOOKING_USERNAME_KEY = "booking_user_name"
        @JvmStatic
        val SAVED_BOOKING_GROUP = "booking"

        /**
         * Use this factory so onCreate finds the id and subject; a fragment built with the bare
         * constructor keeps courseId 0 and subject 2.
         */
        fun newInstance(courseId: Long, subject: Int): BookingCourseFragment {
            return BookingCourseFragment().apply {
                var bundle = Bundle().apply {
                    putLong(COURSE_ID_KEY, courseId)
                    putInt(SUBJECT_KEY, subject)
                }
                arguments = bundle
            }
        }
    }

    // 0 means no subject has been chosen yet
    val subjectNone = 0
    val subjectTwo = 2
    val subjectThree = 3
    var courseId: Long = 0
    var subject: Int = subjectTwo
    // Set once the booking is shared, so the dismiss listener is not notified
    var shareClicked: Boolean = false

    lateinit var bookingView: DialogBookingCourseView
    var confirmStatusCallback: ((Int) -> Unit)? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle getters return 0 for a missing key, so arguments without the subject key leave
        // subject at subjectNone and the user must pick one in the form.
        arguments?.let {
            courseId = it.getLong(COURSE_ID_KEY)
            subject = it.getInt(SUBJECT_KEY)
        }
    }

    // The view is inflated without a parent, so the window is given its width here.
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast needs the layout's root to be a DialogBookingCourseView, otherwise inflation
        // ends in a ClassCastException.
        bookingView = inflater.inflate(R.layout.dialog_booking_course, container, false) as DialogBookingCourseView
        val user = AccountManager.getInstance().getCurrentUser()
        // With no current user, neither the name nor the phone is prefilled.
        if (user != null) {
            // The saved name is the one written by an earlier tap on the confirm button.
            val savedBookingName = PreferenceUtils.getString(SAVED_BOOKING_GROUP, SAVED_BOOKING_USERNAME_KEY, "")
            if (!savedBookingName.isNullOrEmpty()) {
                bookingView.edtName.setText(savedBookingName)
            }
            bookingView.tvPhone.setText(user.phone)
        }

        // A subject of 3 or 2 preselects its button and hides the other one; any other value,
        // including 0, shows both buttons with neither checked.
        if (subject == subjectThree) {
            bookingView.radioGroup.check(R.id.radio_kemu_3)
            bookingView.radioGroup.isEnabled = false
            bookingView.kemu2RadioBtn.visibility = View.GONE
        } else if (subject == subjectTwo) {
            bookingView.radioGroup.check(R.id.radio_kemu_2)
            bookingView.radioGroup.isEnabled = false
            bookingView.kemu3RadioBtn.visibility = View.GONE
        } else {
            bookingView.radioGroup.isEnabled = true
        }
        bookingView.radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
                radioGroup!!.check(id)

                // Any id other than the subject-two button maps to subject 3.
                subject = when (id) {
                    R.id.radio_kemu_2 -> subjectTwo
                    else -> subjectThree
                }
            }
        })

        bookingView.tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                EventStatistics.recordEvent("jiaxiao201605", "约课-约课确认-填写约课信息弹窗")
                // Only subjectNone is rejected here, for example a fragment opened with subject 0
                // whose user never tapped a button.
                if (subject == subjectNone) MainThreadUtils.toast("请选择科目！")
                else {
                    val name = bookingView.edtName.text.toString()
                    if (name.isEmpty()) MainThreadUtils.toast("请输入您的姓名")
                    else {
                        // The name is stored before the request is sent, so it is kept even when
                        // the request fails.
                        PreferenceUtils.putString(SAVED_BOOKING_GROUP, SAVED_BOOKING_USERNAME_KEY, name)
                        // request runs off the main thread through AsyncTaskRunner and its result
                        // arrives in onSuccess; a null model changes nothing, so the form stays on
                        // screen.
                        AsyncTaskRunner.run(object : ApiCallback<BookingResultModel>() {
                            override fun request(): BookingResultModel {
                                return CourseApi().getBookingResult(courseId, name, subject)
                            }

                            override fun onSuccess(model: BookingResultModel?) {
                                if (model != null) {
                                    // The caller gets the raw status before a result panel is
                                    // chosen.
                                    confirmStatusCallback?.invoke(model.confirmStatus)

                                    // Status 0 opens the coach panel with the reward link; every
                                    // other status opens the share panel.
                                    when (model.confirmStatus) {
                                        0 -> showWhiteList(model)
                                        else -> showNotWhiteList()

                                    }
                                }
                            }
                        })
                    }
                }
            }
        })

        return bookingView
    }

    private fun showWhiteList(resultModel: BookingResultModel) {
        bookingView.whiteListView.visibility = View.VISIBLE
        bookingView.llAboutClass.visibility = View.GONE
        // For a name "X" without that suffix the label becomes "X教练"; a name that already contains
        // it is used unchanged.
        val coachName = if (resultModel.coachName.containsText("教练")) {
            resultModel.coachName
        } else {
            "${resultModel.coachName}教练"
        }
        bookingView.whiteListView.tvKemu.text = "预约教练： $coachName ${resultModel.subjectName}"
        bookingView.whiteListView.tvDateTime.text = "预约时间： ${resultModel.date} ${resultModel.time}"
        bookingView.whiteListView.tvReward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventStatistics.recordEvent("jiaxiao201605", "约课-打赏教练-提交约课成功页")
                // context is null once the fragment is detached, and then the tap only records the
                // event.
                context?.let {
                    RewardCoachActivity.launch(it, resultModel.coachId)
                }
            }
        })
    }

    private fun showNotWhiteList() {
        bookingView.notWhiteListView.visibility = View.VISIBLE
        bookingView.llAboutClass.visibility = View.GONE
        bookingView.notWhiteListView.tvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This flag must be set before dismiss() below, because dismiss triggers
                // onDismiss, which reads it.
                shareClicked = true
                val params = ShareManager.Params("jiaolianbaodian-wxyk").apply {
                    setShareType(ShareType.SHARE_WEBPAGE)
                    setShareUrl("https://share.example/activity/jiaolianbaodian-wxyk/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-wxyk&placeKey=jiaolianbaodian-wxyk")
                    // The title reads the name from preferences, the value saved when confirm was
                    // tapped.
                    setShareTitle(PreferenceUtils.getString(SAVED_BOOKING_GROUP, SAVED_BOOKING_USERNAME_KEY, "") + "学员向您发起约课，快去确认课程吧！")
                    setShareContent("下载教练宝典在线约课，轻松管理学员和课表，招生快人一步")
                }
                ShareManager.getInstance().share(params, ShareListenerAdapter())
                this@BookingCourseFragment.dismiss()
                EventStatistics.recordEvent("jiaxiao201605", "约课-分享给教练确认-提交约课成功页")

            }

        })
    }

    /**
     * Closing the dialog in any other way, such as back or a tap outside, reaches the caller's
     * listener; closing it through the share button does not.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (!shareClicked) {
            onDismissListener?.onDismiss(dialog)
        }
    }
}
