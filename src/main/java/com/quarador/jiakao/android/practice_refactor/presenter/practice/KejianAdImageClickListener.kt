/*
 * Each click on the attached view fires the wrapped ad handler's click statistic; the clicked view
 * itself is ignored.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler

 internal class KejianAdImageClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener{

    override fun onClick(v: View?) {
        adItemHandler.fireClickStatistic()
    }

}
