/*
 * Shows a coach's training location on the detail view: the field name (or the address when the
 * name is empty), a formatted distance, and a click handler. The click handler builds a map URL
 * from the model's address and coordinates, navigates to it, then records a statistics event.
 */
package app.coach.detail

import android.net.Uri
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class CoachDetailLocationPresenter(view: CoachDetailLocationView) : BasePresenter2<CoachDetailLocationView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A null model passes the cast, and bindLocation then does nothing. Any other model type
        // throws ClassCastException.
        bindLocation(model as CoachDetailModel?)
    }

    public fun bindLocation(model: CoachDetailModel?) {
        if (model != null) {
            view.tvLocation.text = if (StringUtils.isEmpty(model.trainFieldName)) model.trainFieldAddress else model.trainFieldName

            bindDistance(model)
            view.setOnClickListener(LocationClickListener(model))
        }
    }

    // Shows the formatted distance, or hides the field when there is none
    private fun bindDistance(model: CoachDetailModel) {
        if (StringUtils.isNotEmpty(TextFormatUtils.formatDistance(model.distance))) {
            view.tvDistance.text = TextFormatUtils.formatDistance(model.distance)
        } else
            view.tvDistance.setVisibility(View.GONE)
    }

    private class LocationClickListener(private val avg: CoachDetailModel) : View.OnClickListener {

        override fun onClick(view: View) {
            // Uri.Builder encodes each query value, and the coordinates go in their toString form.
            val builder = Uri.parse("http://driving.nav.example/student/map/view").buildUpon()
            builder.appendQueryParameter("address", avg.address)
            builder.appendQueryParameter("longitude", avg.longitude.toString())
            builder.appendQueryParameter("latitude", avg.latitude.toString())
            UrlNavigator.navigate(builder.build().toString())

            // Both branches use the same event id; only the label differs, according to whether
            // this is the user's own coach.
            if (avg.isMyCoach()) {
                EventStatistics.recordEvent("jiaxiao201605", "地址-我的教练详情页")
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "地址-教练详情页")
            }
        }
    }

}
