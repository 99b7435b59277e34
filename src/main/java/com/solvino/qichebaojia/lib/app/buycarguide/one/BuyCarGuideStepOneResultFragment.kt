/*
 * Shows the last page of the step-one pager: a summary of the stored gender, budget and era
 * answers with two buttons. initData reads UserDnaInfoPrefs and fills in the gender images and the
 * three text labels. Reselect logs an event and asks the parent BuyCarGuideStepOneFragment to
 * return to page 0. Next sends the stored answers to the server with AddUserInfoRequester and then
 * calls next() on the hosting BuyCarGuideActivity. The force-load flag is set both on reselect and
 * whenever the page becomes invisible.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.NumberUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs
import com.solvino.qichebaojia.lib.model.network.request.AddUserInfoRequester
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

class BuyCarGuideStepOneResultFragment : BaseFragment() {

    private lateinit var tvGender: TextView
    private lateinit var ivGender: ImageView
    private lateinit var ivGenderCheck: ImageView
    private lateinit var tvBudget: TextView
    private lateinit var tvEra: TextView
    private lateinit var tvReselect: TextView
    private lateinit var tvNext: TextView

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_result, container, false)
        ivGender = view.findViewById(R.id.iv_buy_car_guide_step_one_result_gender)
        ivGenderCheck = view.findViewById(R.id.iv_buy_car_guide_step_one_result_gender_check)
        tvGender = view.findViewById(R.id.tv_buy_car_guide_step_one_result_gender_label)
        tvBudget = view.findViewById(R.id.tv_buy_car_guide_step_one_result_budget)
        tvEra = view.findViewById(R.id.tv_buy_car_guide_step_one_result_era)
        tvReselect = view.findViewById(R.id.tv_buy_car_guide_step_one_result_reselect)
        tvNext = view.findViewById(R.id.tv_buy_car_guide_step_one_result_next)

        tvReselect.setOnClickListener{
            val parentFragment = parentFragment
            // The click only does anything when this page is nested inside
            // BuyCarGuideStepOneFragment; under any other parent it is ignored.
            if (parentFragment is BuyCarGuideStepOneFragment) {
                UserBehaviorStatisticsUtils.onEvent(parentFragment,"选择结果-点击返回重选")
                parentFragment.reselect()
                setForceLoad(true)
            }
        }

        tvNext.setOnClickListener {
            val activity = activity
            if (activity != null) {
                // The request goes out whenever an activity is attached, even if it is not a
                // BuyCarGuideActivity. next() runs right after it without waiting for a response.
                addUserInfo()
                if (activity is BuyCarGuideActivity) {
                    val parentFragment = parentFragment
                    // The event is logged only when the parent provides statistics through
                    // UserBehaviorStatProviderA; the navigation happens either way.
                    if (parentFragment is UserBehaviorStatProviderA) {
                        UserBehaviorStatisticsUtils.onEvent(parentFragment,"选择结果-点击查看推荐车型")
                    }
                    activity.next()
                }
            }
        }
        return view
    }

    override fun onInvisible() {
        // This is the same flag the reselect click sets, applied each time the page goes out of
        // view.
        setForceLoad(true)
    }

    override fun initData() {
        val userDnaInfoPrefs = UserDnaInfoPrefs.from()
        // The gender is compared as the string "1". Any other value, including an empty one, takes
        // the second set of images.
        if ("1" == userDnaInfoPrefs.getGender()) {
            ivGender.setImageResource(R.drawable.mcbd__gonglue_boy)
            ivGenderCheck.setImageResource(R.drawable.mcbd__gonglue_boy_xuanzhong)
        } else {
            ivGender.setImageResource(R.drawable.mcbd__gonglue_girl)
            ivGenderCheck.setImageResource(R.drawable.mcbd__gonglue_girl_xuanzhong)
        }
        tvGender.text = userDnaInfoPrefs.getGenderText()
        tvBudget.text = userDnaInfoPrefs.getPriceRangeText()
        tvEra.text = userDnaInfoPrefs.getEraText()
    }

    private fun addUserInfo() {
        try {
            val userDnaInfoPrefs = UserDnaInfoPrefs.from()
            // The range is split at "-". For example, "10-15" gives ["10", "15"], and these are
            // sent as the minimum and maximum. A value with no "-" yields one element, so min[1]
            // throws, the catch below logs it, and no request is sent.
            val min = userDnaInfoPrefs.getPriceRange().split("-")
            // Gender and both price bounds are parsed with NumberUtils.toInt, while era is passed
            // as the stored string.
            AddUserInfoRequester(NumberUtils.toInt(userDnaInfoPrefs.getGender()),
                    NumberUtils.toInt(min[0]), NumberUtils.toInt(min[1]), userDnaInfoPrefs.era).request(SimpleMcbdRequestCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getStatName(): String {
        return "选择结果页"
    }

    override fun isStatistic(): Boolean {
        return false
    }

}
