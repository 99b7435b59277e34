/*
 * Chooses which popup the apply screen shows. showEntryPopup picks one of two paths: a
 * friend-school dialog shown after a 2000 ms delay, or a coupon dialog built from a network
 * request for the current city. onSelected works on its own and shows a location-failure dialog at
 * most once per controller, when the NEAR favor is picked and no city is located. Delayed and
 * async callbacks check isStop and fragment.isAdded, so no dialog opens once the fragment is gone.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.view.View
import app.asynclist.BaseFragment2 as BaseFragment3
import city.CityManager as LocationManager
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponResultModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.EventTracker
import app.dialog.ConfirmDialogFragment
import app.booking.EventStatistics
import task.ApiCallback
import task.AsyncTaskRunner

class ApplyPopupController(val fragment: BaseFragment3) {
    /**
     * Set once in onSelected and never reset, so each controller shows the location popup at most
     * once.
     */
    private var popupShown = false
    /**
     * Only read here; the caller sets it, and late callbacks check it before they show a dialog.
     */
    var isStop = false
    /**
     * Compared with >=, so a user registered 3 days ago qualifies and one registered 2 days ago
     * gets the coupon path.
     */
    private val dayThreshold = 3

    fun showEntryPopup() {
        // The two popups never both open: the coupon request runs only when the friend-popup
        // conditions fail.
        if (shouldShowFriendPopup()) {
            MainThreadUtils.postDelayed(Runnable {
                // Checked again after the delay, because the fragment may have been detached or
                // stopped during those 2000 ms.
                if (fragment.fragmentManager != null && fragment.isAdded && !isStop) {
                    EventStatistics.recordEvent("jiaxiao201605", "看好友驾校-弹窗呼出")
                    val friendSchoolDialog = FriendSchoolDialog.newInstance()
                    friendSchoolDialog.show(fragment.fragmentManager, DialogShowUtils.getClassName(ConfirmDialogFragment::class.java))
                    friendSchoolDialog.isCancelable = true
                    EventTracker.checkFlag("sign_up_pop", true)
                }
            }, 2000L)
        } else {
            loadCouponResult()
        }
    }

    private fun loadCouponResult() {
        // The request runs through AsyncTaskRunner, and the model it returns arrives in onSuccess.
        AsyncTaskRunner.run(object : ApiCallback<CouponResultModel>(false) {
            override fun request(): CouponResultModel {
                val api = ApplyHttpApi()
                api.prepare()
                // The city code is read when the request runs, not when showEntryPopup is called.
                return api.getCouponResult(LocationManager.getInstance().currentCityCode)
            }

            override fun onSuccess(model: CouponResultModel?) {
                if (!isStop && fragment.isAdded) {
                    // The model may be null and is passed to CouponDialog as is.
                    CouponDialog.show(model, fragment.fragmentManager)
                }
            }
        })
    }

    // Only for users without a school, after the day threshold, while the pop flag is on
    private fun shouldShowFriendPopup(): Boolean {
        // A schoolId of -1L counts as no school; all three conditions must hold.
        return MyApplication.getInstance().setting.schoolId == -1L &&
                TextFormatUtils.getDaysSinceRegister() >= dayThreshold &&
                EventTracker.checkFlag("sign_up_pop", false)
    }

    private fun showLocationPopup() {
        if (fragment.fragmentManager != null) {
            val locationFailDialog = LocationFailDialog()
            locationFailDialog.show(fragment.fragmentManager, DialogShowUtils.getClassName(LocationFailDialog::class.java))
            // Set after show(). LocationFailDialog reads it only when the confirm button is
            // clicked, so it is in place before any click.
            locationFailDialog.locationListener = View.OnClickListener {
                EventStatistics.recordEvent("jiaxiao201605", "切换城市-气泡点击-报名首页")
                LocationSearchActivity.launch(fragment.context, true)
            }
            locationFailDialog.isCancelable = true
        }
    }

    fun onSelected(selectModel: SelectModel) {
        if (needsLocation(selectModel) && !popupShown) {
            // Set before showLocationPopup runs, so if fragmentManager is null this selection
            // still uses up the single chance.
            popupShown = true
            showLocationPopup()
        }
    }

    private fun needsLocation(model: SelectModel): Boolean {
        // Both are needed: NEAR with a located city, or any other favor, shows nothing.
        return model.favor == SelectModel.Favor.NEAR && LocationManager.getInstance().locatedCity == null
    }
}
