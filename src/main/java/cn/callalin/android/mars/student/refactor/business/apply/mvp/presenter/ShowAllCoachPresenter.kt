/*
 * Styles the end-of-list coach footer and wires its notify button. A tap builds an invitation page
 * address from the signed-in user's nickname and the current city code, and opens it through
 * `WebPageLauncher` in an in-app web page. The bound model only has to be a `BaseListModel`.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.net.Uri
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import city.CityManager
import com.quarador.jiakao.android.R
import org.jetbrains.anko.backgroundResource

class ShowAllCoachPresenter(view: ShowAllCoachEndView) : BasePresenter2<ShowAllCoachEndView, BaseModel>(view) {

    /**
     * Apart from this cast, which throws on null or any other type, the model's contents are never
     * used.
     */
    override fun bind(model: BaseModel?) = renderModel(model as BaseListModel)

    fun renderModel(model: BaseListModel) {
        // The white background is reapplied on every bind.
        view.backgroundResource = R.color.mars__white
        // A new click listener replaces the old one on each bind. Account and city are read at tap
        // time, not at bind time.
        view.tvNotifyCoach.setOnClickListener {

            // The whole address, query included, is parsed and the parameters are added to its
            // query. Only the appended parameters get encoded.
            val urlBuilder = Uri.parse("https://share.app.example/activity/invite-list?shareProduct=coach-app&shareKey=invite-list&placeKey=invite-list").buildUpon()

            // With no signed-in user the `studentName` key is still appended, with a null value,
            // so the query always carries both keys.
            if (AccountManager.getInstance().currentUser != null) {
                urlBuilder.appendQueryParameter("studentName", AccountManager.getInstance().currentUser.getNickname())
            } else {
                urlBuilder.appendQueryParameter("studentName", null)
            }

            // cityCode comes from CityManager's current city when tapped.
            urlBuilder.appendQueryParameter("cityCode", CityManager.getInstance().currentCityCode)

            // The finished address string is the only setting given to `HtmlExtra`.
            val extra = HtmlExtra.Builder().setUrl(urlBuilder.toString()).build()
            WebPageLauncher.launch(view.context, extra)
        }
    }
}
