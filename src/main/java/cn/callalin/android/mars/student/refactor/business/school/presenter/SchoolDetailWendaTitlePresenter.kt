/*
 * Binds the school-detail Q&A title row. For a non-null detail it shows how many topics the
 * presenter was built with, and sets a click that opens that school's topic list and records two
 * analytics events. The topic list comes in through the constructor while the detail comes through
 * bind, so the count shown never depends on the detail.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaTitleView
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.system.MyApplication
import saturn.SaturnManager
import app.booking.EventStatistics

class SchoolDetailWendaTitlePresenter(view: SchoolDetailWendaTitleView, private val datas: List<TopicListJsonData>?) : BasePresenter2<SchoolDetailWendaTitleView, BaseModel>(view) {
    private val maxTopicCount = 6

    fun bindDetail(detail: JiaXiaoDetail?) {
        if (detail != null) {
            datas?.let {
                // When datas is null the title text is left as it was; an empty list shows a count
                // of 0.
                view.tvTitle.text = "驾校问答（${it.size}）"
            }
            view.setOnClickListener {
                SaturnManager.getInstance().openTopicList(view.context, 34096L, detail.code.toLong(), detail.name, false, maxTopicCount)
                logWendaClick("驾校详情问答模块-点击标题栏查看更多", detail)
                EventStatistics.recordEvent("jiaxiao201605", "驾校问答-查看全部-驾校详情页")
            }
        }
    }

    private fun logWendaClick(eventName: String, detail: JiaXiaoDetail) {
        val setting = MyApplication.getInstance().setting
        val status = setting.status.toString()
        // Statuses "-1" and "0" send "false" as the last tracking argument; any other status sends
        // "true".
        val isFake = status == "-1" || status == "0"
        SaturnManager.getInstance().trackEvent(eventName, detail.jiaxiaoId.toString(), (!isFake).toString())
    }


    override fun bind(model: BaseModel?) {
        bindDetail(model as JiaXiaoDetail?)
    }
}
