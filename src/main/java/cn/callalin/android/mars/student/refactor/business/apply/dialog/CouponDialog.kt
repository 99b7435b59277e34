/*
 * Shows a coupon giveaway popup built from a CouponResultModel stored in the fragment arguments.
 * show drops null input and models whose popup flag is not true. newInstance packs the model and
 * sets a single-coupon flag when the list has exactly one item. onCreateView reads that flag to
 * pick one of two layouts and the matching item view variant. Each coupon becomes an item view in
 * contentLayout, driven by a presenter whose callback closes the dialog. Events are recorded when
 * the popup opens, is closed, or the coupon page is opened.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponResultModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.CouponItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.view.CouponItemView
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import app.booking.EventStatistics

class CouponDialog : SafeDialogFragment() {

    /**
     * Assigned in onCreateView before addCoupons runs, and every item view is added into it.
     */
    private lateinit var contentLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(R.style.mars_transparent_dialog, 0)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //埋点：弹窗呼出时
        EventStatistics.recordEvent("jiaxiao201605", "发放优惠券-弹窗呼出")

        // Missing arguments or a missing key both give false, which selects the multi-coupon
        // layout.
        val single = arguments?.getBoolean(singleCouponKey, false) ?: false
        val view = inflater.inflate(if (single) R.layout.dialog_single_coupon else R.layout.dialog_coupon, container, false)
        contentLayout = view.findViewById(R.id.ll_content)

        view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
            //埋点：点击关闭
            EventStatistics.recordEvent("jiaxiao201605", "发放优惠券-关闭")
        }

        view.findViewById<TextView>(R.id.tv_look).setOnClickListener {
            //埋点：点击前往查看优惠券
            EventStatistics.recordEvent("jiaxiao201605", "发放优惠券-查看优惠券")
            WebPageLauncher.open(CallalinConfig.getContext(), "https://share.example/my-coupon/")
            dismiss()
        }

        // Must come after contentLayout is assigned, because each item is added into it.
        addCoupons(single)
        loadPopupStatus()

        // Clears the window background so only the inflated layout draws, matching the transparent
        // style set in onCreate.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    private fun addCoupons(single: Boolean) {
        // A missing model or a null itemList adds no items, so the dialog opens with an empty
        // content area.
        val couponModel = arguments?.getSerializable(modelKey) as CouponResultModel?
        couponModel?.itemList?.forEach {
            addCouponItem(it, single)
        }
    }

    private fun addCouponItem(couponItem: CouponModel, single: Boolean) {
        val couponView = if (single) CouponItemView.newSingleInstance(contentLayout) else CouponItemView.newInstance(contentLayout)
        // The lambda handed to the presenter dismisses this dialog whenever the presenter invokes
        // it.
        CouponItemPresenter(couponView, {
            dismiss()
        }).bindCoupon(couponItem)
        contentLayout.addView(couponView)
    }

    private fun loadPopupStatus() {
        // Requests the popup status in the background through AsyncTaskRunner.
        AsyncTaskRunner.execute(object : ApiCallback<Boolean>() {

            override fun request(): Boolean {
                return ApplyHttpApi().getPopupStatus()
            }

            override fun onSuccess(result: Boolean?) {
            }
        })

    }

    companion object {
        /**
         * The raw keys are private, and the modelKey and singleCouponKey getters return them.
         */
        private val argModelKey = "model"
        private val argSingleCouponKey = "single_coupon"

        @JvmStatic
        val modelKey: String
            get() = argModelKey

        @JvmStatic
        fun show(model: CouponResultModel?, fm: FragmentManager?) {
            if (model == null || fm == null) {
                return
            }
            val popup = model.popup
            // popup is nullable, so null and false both skip the dialog.
            if (popup != true) {
                return
            }
            newInstance(model).run {
                // The tag is derived from this class through DialogShowUtils.
                show(fm, DialogShowUtils.getClassName(CouponDialog::class.java))
                isCancelable = true
            }
        }

        @JvmStatic
        fun newInstance(couponResultModel: CouponResultModel): CouponDialog {
            val bundle = Bundle()
            bundle.putSerializable(modelKey, couponResultModel)
            val itemList = couponResultModel.itemList
            // Example: one item sets the single flag. An empty list, two or more items, or a null
            // list leave it unset, and it then reads as false.
            if (itemList != null && itemList.size == 1) {
                bundle.putBoolean(singleCouponKey, true)
            }
            return CouponDialog().apply {
                arguments = bundle
            }
        }

        private val singleCouponKey: String
            get() = argSingleCouponKey
    }
}
