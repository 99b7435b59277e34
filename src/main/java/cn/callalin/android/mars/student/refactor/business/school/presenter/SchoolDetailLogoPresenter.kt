/*
 * Fills the head picture of a school's detail page. It shows the logo with a fallback drawable,
 * shows the festival title image and always hides the activity image. When the school has
 * pictures, it shows their count and makes the head open the school's picture list under the
 * fallback category.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLogoView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R

/**
 * 驾校详情-头图：the school's picture with its picture count; a tap opens the school's pictures.
 */
class SchoolDetailLogoPresenter(view: SchoolDetailLogoView) : BasePresenter2<SchoolDetailLogoView, JiaXiaoDetail>(view) {

    override fun bind(model: JiaXiaoDetail?) {
        bindDetail(model)
    }

    fun bindDetail(detail: JiaXiaoDetail?) {
        // A null detail returns before the logo or the count is touched.
        detail ?: return
        view.logo.displayImage(detail.logo, R.drawable.jiaxiao__bg_morentu)
        view.ivActivity.visibility = View.GONE
        view.ivFestival.showFestivalImage(detail.jiaxiaoDetailActivityTitleImage, Festival.SCHOOL_DETAIL_NAME)
        // The click listener is set only when there are pictures, so a school with 0 pictures
        // shows no count and sets no tap.
        if (detail.imageCount > 0) {
            view.tvPicNum.visibility = View.VISIBLE
            // Prefixed with an empty string to turn the Int into text. Without that, setText with
            // an Int would be taken as a string resource id.
            view.tvPicNum.text = "" + detail.imageCount
            view.setOnClickListener {
                EventStatistics.recordEvent("jiaxiao201605", "图片点击-驾校详情页")
                PicRecyclerViewActivity.launch(view.context, detail.jiaxiaoId, PicRecyclerViewFragment.fallbackType, false, "驾校图片")
            }
        } else {
            view.tvPicNum.visibility = View.GONE
        }
    }
}
