/*
 * Fills the pass-rate header view from its model and makes the back button finish the hosting
 * activity when the view's context is one.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.presenter

import android.app.Activity
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.paid_vip.vip_guide.model.AnalyseHeaderModel
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateHeaderView

class AnalyseHeaderPresenter(view: AnalysePassRateHeaderView?) : BasePresenter2<AnalysePassRateHeaderView, AnalyseHeaderModel>(view) {

    override fun bind(model: AnalyseHeaderModel) {
        bindHeaderModel(model)
    }

    fun bindHeaderModel(model: AnalyseHeaderModel) {
        view.btnBack.setOnClickListener {
            if (view.context is Activity) (view.context as Activity).finish()
        }

        // Zero or negative rates show as a placeholder, yet they still feed the progress bar
        // below.
        if (model.passRate <= 0) view.passRate.text = "--"
        else view.passRate.text = model.passRate.toString()
        // Scales the rate to a fraction, so a rate of 85 becomes 0.85.
        view.progressView.setProgress(model.passRate / 100F)
        view.passRateDesc.text = model.desc
    }
}
