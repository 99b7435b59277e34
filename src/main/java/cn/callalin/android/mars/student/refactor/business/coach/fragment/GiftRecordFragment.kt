/*
 * Shows a list of gift records in a recycler page with pull-to-refresh and load-more turned off.
 * The nested fetcher asks CoachApi for the records, and the adapter from createAdapter renders
 * them.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View

import app.page.AsyncRecyclerPage
import cn.callalin.android.mars.student.refactor.business.coach.adapter.GiftRecordAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.quarador.jiakao.android.R

import api.CoachApi

import listadapter.BaseListAdapter

import org.jetbrains.anko.backgroundColor
import cn.callalin.android.ui.framework.fetcher.BaseFetcher
import com.sina.weibo.sdk.utils.LogUtil

open class GiftRecordFragment :AsyncRecyclerPage<GiftRecordModel>(){
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Neither gesture can ask for another page, and the fetcher ignores the page model anyway.
        xRecyclerView.isLoadingMoreEnabled=false
        xRecyclerView.isPullRefreshEnabled=false

        contentView?.apply {
            // 0xfff4f7f7 exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt() yields the
            // opaque ARGB colour int.
            backgroundColor=0xfff4f7f7.toInt() }
    }

    override fun createAdapter(): BaseListAdapter<GiftRecordModel> {
        return GiftRecordAdapter()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): BaseFetcher<GiftRecordModel> {
        return GiftRecordFetcher()
    }

    override fun getEmptyTipsString(): Int {
        return R.string.mars_student__reward_coach_empty
    }

    class GiftRecordFetcher : BaseFetcher<GiftRecordModel>() {
        override fun fetchHttpData(model: PageModel?): List<GiftRecordModel>? {
            return try {
                var api = CoachApi()
                var response = api.loadGiftRecords()
                response
            }catch (e: Exception){
                LogUtil.e("默认替换",e.message)
                null
            }

        }

    }
}
