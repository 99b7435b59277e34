/*
 * Shows a bottom-anchored sign-up dialog that collects a name, phone, pick-up address and licence
 * type, then hands submission to an inquiry presenter. The ref passed through newInstance is read
 * back in onCreate and picks the title, the tracking event and the inquiry source. The fields are
 * pre-filled from the current account and the located city. Address and licence type are picked in
 * separate activities whose results return through onActivityResult. As the InquiryView, the
 * fragment validates the form, builds the post and shows the toasts.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup

import app.inquiry.InquiryView
import app.booking.EventStatistics
import city.CityManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl
import cn.callalin.android.mars.student.refactor.business.apply.view.DialogSignUpBottomView
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.LicenseTypeActivity
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity

import com.baidu.mapapi.search.core.PoiInfo
import com.quarador.jiakao.android.R

class SignUpDialogFragment : DialogFragment(), InquiryView {

    /**
     * Assigned in onCreateDialog; every handler that touches it is reached only after the dialog
     * has been built.
     */
    lateinit var view: DialogSignUpBottomView

    /**
     * Null when the fragment was created without arguments, in which case no title, event or
     * source is applied.
     */
    var ref: String? = null

    private val presenter: InquiryManagerImpl
    /**
     * The two request codes tell onActivityResult which child activity answered.
     */
    private val locationRequestCode: Int = 0x01
    private val licenseRequestCode: Int = 0x02

    /**
     * Shown in tvType, sent as the licence type and passed to the licence picker as the current
     * choice.
     */
    var type: String = "C1"
    /**
     * Nothing in this class changes it, so -1 is sent unless a caller sets it.
     */
    var areaId: Int = -1


    /**
     * Built at construction with this fragment as its view, so its callbacks land on the overrides
     * below.
     */
    init {
        presenter = InquiryManagerImpl(this)
    }

    /**
     * Only RESULT_OK results are dispatched; a cancelled picker leaves the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == locationRequestCode) {
                handleLocationResult(data)
            } else if (requestCode == licenseRequestCode) {
                handleLicenseResult(data)
            }
        }
    }

    private fun handleLicenseResult(intent: Intent?) {
        if (intent != null) {
            type = intent.getStringExtra("license_type")
            view.tvType.text = type
        }
    }

    /**
     * Only the displayed address text changes; the coordinates in getInquiryPost still come from
     * the located city, not from this PoiInfo.
     */
    private fun handleLocationResult(intent: Intent?) {
        if (intent != null) {
            val selectedLocation = intent.getParcelableExtra<PoiInfo>("location_search_result")
            val currentLocation = StringUtils.getString(R.string.mars__current_location_string)
            // The "current location" entry shows its address instead of its name
            if (selectedLocation.name.contains(currentLocation)) {
                view.tvAddress.text = selectedLocation.address
            } else {
                view.tvAddress.text = selectedLocation.name
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            ref = args.getString(refKey)
        }
    }

    /**
     * The content spans the full screen width, wraps its height and sits at the bottom; listeners
     * are bound here because the view is created here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)
        view = DialogSignUpBottomView.newInstance(context)
        dialog.setContentView(view, ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.window.setGravity(Gravity.BOTTOM)
        bindListeners(view)
        return dialog
    }

    private fun bindListeners(view: DialogSignUpBottomView) {
        fillTitle(view)
        fillUserInfo(view)

        view.tvSubmit.setOnClickListener {
            trackSubmit()
            presenter.submit()
        }

        // Launched with this fragment so the result comes back to this fragment's onActivityResult
        // under the matching code.
        view.rlAddress.setOnClickListener { LocationSearchActivity.launch(this@SignUpDialogFragment, locationRequestCode) }

        view.rlType.setOnClickListener { LicenseTypeActivity.launch(this@SignUpDialogFragment, context, licenseRequestCode, type, CityManager.getInstance().currentCityCode) }

        view.ivCancel.setOnClickListener { dismiss() }
    }

    /**
     * An unmatched ref keeps the view's own title; both rank refs share one generic title.
     */
    private fun fillTitle(view: DialogSignUpBottomView) {
        if (ref != null) {
            when (ref) {
                "inquire-gmd" -> view.tvTitle.text = "为您推荐规模大的驾校"
                "inquire-yjs" -> view.tvTitle.text = "为您推荐有接送的驾校"
                "inquire-nbk" -> view.tvTitle.text = "为您推荐拿本快的驾校"
                "inquire-kbh" -> view.tvTitle.text = "为您推荐口碑好的驾校"
                "inquire-jiaxiaoRank" -> view.tvTitle.text = "报名咨询"
                "inquire-jiaolianRank" -> view.tvTitle.text = "报名咨询"
            }

            // The source lives in a shared singleton and is read back in getInquiryPost, so a null
            // or empty ref leaves whatever source was stored before.
            if (StringUtils.isNotEmpty(ref)) {
                InquiryStatusManager.getInstance().source = ref
            }
        }
    }

    /**
     * The nickname is filled only if it passes the same name check that isValid applies later; the
     * phone is filled whenever a user is signed in.
     */
    private fun fillUserInfo(view: DialogSignUpBottomView) {
        val currentUser = AccountManager.getInstance().currentUser
        if (currentUser != null) {
            if (TextFormatUtils.isValidName(currentUser.nickname)) {
                view.edtName.setText(currentUser.nickname)
            }
            view.edtPhone.setText(currentUser.phone)
        }
        val locationModel = CityManager.getInstance().locatedCity
        if (locationModel != null) {
            view.tvAddress.text = locationModel.address
        }
        view.tvType.text = type
    }

    private fun trackSubmit() {
        // Local copy so the when works on a stable non-null value; "inquire-jlj" has an event here
        // but no title in fillTitle.
        val ref = ref
        if (ref != null) {
            when (ref) {
                "inquire-jiaolianRank" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-教练列表页")
                "inquire-gmd" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-规模大推荐驾校")
                "inquire-kbh" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-口碑好推荐驾校")
                "inquire-nbk" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-拿本快推荐驾校")
                "inquire-yjs" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-有接送推荐驾校")
                "inquire-jiaxiaoRank" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-驾校列表页")
                "inquire-jlj" -> EventStatistics.recordEvent("jiaxiao201605", "报名线索-提交-距离近推荐驾校")
            }
        }
    }

    /**
     * Shows a success toast and closes the dialog.
     */
    override fun showLoading() {
        MainThreadUtils.toast("成功提交线索")
        dismiss()
    }

    override fun showError(message: String) {
        MainThreadUtils.toast(message)
    }

    /**
     * Checks run in order and only the first failure is toasted. The last check rejects the form
     * when no city has been located, even if an address was typed, because the post's coordinates
     * come from that city.
     */
    override fun isValid(): Boolean {
        if (StringUtils.isEmpty(view.edtName.text.toString())) {
            MainThreadUtils.toast("请输入姓名")
        } else if (!TextFormatUtils.isValidName(view.edtName.text.toString())) {
            MainThreadUtils.toast("请输入正确姓名")
        } else if (StringUtils.isEmpty(view.edtPhone.text.toString())) {
            MainThreadUtils.toast("请输入手机号码")
        } else if (!TextFormatUtils.isValidPhoneOrSelf(view.edtPhone.text.toString())) {
            MainThreadUtils.toast("请输入正确手机号码")
        } else if (StringUtils.isEmpty(view.tvAddress.text.toString())) {
            MainThreadUtils.toast("请输入地址")
        } else if (StringUtils.isEmpty(view.tvType.text.toString())) {
            MainThreadUtils.toast("请选择驾照类型")
        } else if (CityManager.getInstance().locatedCity == null) {
            MainThreadUtils.toast("请完善上车地址")
        } else {
            return true
        }
        return false
    }

    /**
     * Lets the presenter reach this fragment's manager.
     */
    override fun getFragmentManager2(): FragmentManager? {
        return fragmentManager
    }

    /**
     * The city code is set twice. For example, with current code A and a located city whose code
     * is B, B is sent; with no located city, A is sent and no coordinates are sent.
     */
    override fun getInquiryPost(): InquiryPost {
        val locationModel = CityManager.getInstance().locatedCity
        val inquiryPost = InquiryPost()
        inquiryPost.setUserCallName(view.edtName.text.toString())
        inquiryPost.setTelephoneNumber(view.edtPhone.text.toString())
        inquiryPost.setDriveLicenseType(type)
        inquiryPost.setPickUpAddress(view.tvAddress.text.toString())
        inquiryPost.setCityCode(CityManager.getInstance().currentCityCode)
        if (locationModel != null) {
            inquiryPost.setInquiryLongitude(locationModel.longitude.toString())
            inquiryPost.setInquiryLatitude(locationModel.latitude.toString())
            inquiryPost.setCityCode(locationModel.cityCode)
        }
        inquiryPost.setRef(InquiryStatusManager.getInstance().source)
        inquiryPost.setAreaId(areaId)
        return inquiryPost
    }

    /**
     * The presenter's step and submit callbacks need no action in this dialog.
     */
    override fun setStep(step: Int) {}

    override fun onSubmit() {}

    companion object {
        /**
         * Readable anywhere but settable only here, so newInstance and onCreate always agree on
         * the key.
         */
        var refKey: String = "ref"
            private set

        /**
         * Putting ref in the arguments keeps it across fragment re-creation, since onCreate reads
         * it back from there.
         */
        fun newInstance(ref: String): SignUpDialogFragment {
            val args = Bundle()
            args.putString(refKey, ref)
            val fragment = SignUpDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
