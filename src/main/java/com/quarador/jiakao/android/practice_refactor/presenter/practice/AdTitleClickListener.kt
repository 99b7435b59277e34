/*
 * Click listener for an ad title view; each click fires the wrapped handler's click statistic,
 * ignoring the clicked view.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler

 internal class AdTitleClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener{

    override fun onClick(v: View?) {
        adItemHandler.fireClickStatistic()
    }

}
