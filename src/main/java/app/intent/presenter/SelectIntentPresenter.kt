/*
 * Reads the first-run answers for gender, exam sign-up and car status straight from which of the
 * view's buttons are checked, and acts when next or skip is tapped. Next requires all three
 * answers, stores gender and car status, then routes by sign-up status: not signed up marks the
 * user status and finishes the page, while signed up opens school selection without finishing.
 * Skip takes the not-signed-up route without storing any answer or recording the sign-up
 * statistics.
 */
package app.intent.presenter

import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import app.intent.data.UserGenderStore
import app.intent.page.SelectIntentCodes
import app.settings.IntentSettings
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool
import com.quarador.jiakao.android.splash.select_car.view.JiakaoSelectIntentView
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.EventTracker

class SelectIntentPresenter(view: JiakaoSelectIntentView?) : BasePresenter2<JiakaoSelectIntentView, BaseModel>(view) {

    var listener: OnFinishListener? = null

    override fun bind(model: BaseModel?) {
        view.btnNext.setOnClickListener { onNext() }
        view.btnSkip.setOnClickListener { onSkip() }
    }

    interface OnFinishListener {
        fun onFinish()
    }

    /**
     * isShowTips stays false here, so only the user status is marked before finishing.
     */
    private fun onSkip() {
        routeByStatus(SelectIntentCodes.NOT_SIGNED_UP)
        listener?.onFinish()
        EventTracker.onEvent("首次进入流程-跳过")
    }

    /**
     * 流程
     * 男女
     * 是否报名
     * 有车，有本，等
     */
    private fun onNext() {
        // Any missing answer stops here with a toast, so nothing is stored or routed.
        if (!isSelectionComplete()) {
            MainThreadUtils.toast("还有未选择项哦")
            return
        }

        // Answers are stored before routing, so they are kept on both the signed-up and
        // not-signed-up paths.
        saveGender(selectedGender)
        saveCarStatus(carStatus)
        routeByStatus(signUpStatus, true)

        // After the completeness check the status is either SIGNED_UP or NOT_SIGNED_UP, so only
        // the not-signed-up path finishes here.
        if (signUpStatus != SelectIntentCodes.SIGNED_UP) {
            listener?.onFinish()
        }
    }

    private fun saveCarStatus(status: Int) {
        IntentSettings.getInstance().setCarStatus(status)

        // Only PLAN_BUY_CAR also records a tag; NO_SELECTION cannot arrive here because onNext
        // checks completeness first.
        if (status == SelectIntentCodes.HAVE_CAR) {
            EventTracker.onEvent("首次进入流程-有车没本")
        } else if (SelectIntentCodes.PLAN_BUY_CAR == status) {
            EventTracker.onEvent("首次进入流程-计划买车")
            EventTracker.recordTag("plan_buy_car")
        } else if (SelectIntentCodes.PURE_LICENSE == status) {
            EventTracker.onEvent("首次进入流程-纯为拿本")
        }
    }

    /**
     * UNSELECTED matches neither branch and does nothing; isShowTips is true only when called from
     * onNext.
     */
    private fun routeByStatus(status: Int, isShowTips: Boolean = false) {
        if (SelectIntentCodes.NOT_SIGNED_UP == status) {
            // 未报名
            MyApplication.getInstance().getUserStatusManager().markNotSignedUp()
            if (isShowTips) {
                EventStatistics.recordEvent("jiaxiao201605", "首次进入驾考-未报考")
            }
        } else if (SelectIntentCodes.SIGNED_UP == status) {
            // 已报名
            val params = SelectCityAndDriveSchool.SchoolSelectParams().apply {
                setContext(view.context)
                setFromType(1)
                setBindSchool(true)
                setCanSkip(false)
                setFromIntentPage(true)
            }
            // Starts school selection with school binding on and skipping turned off.
            SelectCityAndDriveSchool.start(params)

            if (isShowTips) {
                EventStatistics.recordEvent("jiaxiao201605", "首次进入驾考-已报考")
                EventStatistics.recordEvent("jiaxiao201605", "页面-绑定驾校-首次进入")
            }
        }
    }

    /**
     * A null gender stores and logs nothing.
     */
    private fun saveGender(gender: Gender?) {
        if (gender == Gender.Male) {
            UserGenderStore.setGender(Gender.Male)
            EventTracker.onEvent("首次进入流程-选择男女-男")
        } else if (gender == Gender.Female) {
            UserGenderStore.setGender(Gender.Female)
            EventTracker.onEvent("首次进入流程-选择男女-女")
        }
    }

    /**
     * carStatus is compared with UNSELECTED, which has the same value, -1, as the NO_SELECTION
     * that carStatus returns.
     */
    private fun isSelectionComplete(): Boolean {
        return selectedGender != null
                && signUpStatus != SelectIntentCodes.UNSELECTED
                && carStatus != SelectIntentCodes.UNSELECTED
    }

    /**
     * Buttons are tested in order, so if both were checked, female would win; with neither checked
     * the result is null.
     */
    private val selectedGender: Gender?
        get() {
            if (view.genderFemaleBtn.isChecked) {
                return Gender.Female
            } else if (view.genderMaleBtn.isChecked) {
                return Gender.Male
            }

            return null
        }

    private val signUpStatus: Int
        get() {
            if (view.jiakaoNotSignUpBtn.isChecked) {
                return SelectIntentCodes.NOT_SIGNED_UP
            } else if (view.jiakaoSignUpBtn.isChecked) {
                return SelectIntentCodes.SIGNED_UP
            }

            return SelectIntentCodes.UNSELECTED
        }

    /**
     * Same first-checked-wins order: haveCar, then planBuyCar, then naben.
     */
    private val carStatus: Int
        get() {
            if (view.haveCarBtn.isChecked) {
                return SelectIntentCodes.HAVE_CAR
            } else if (view.planBuyCarBtn.isChecked) {
                return SelectIntentCodes.PLAN_BUY_CAR
            } else if (view.nabenBtn.isChecked) {
                return SelectIntentCodes.PURE_LICENSE
            }

            return SelectIntentCodes.NO_SELECTION
        }
}
