/*
 * Drives the header bar of the school detail page. bind wires the back button, both PK buttons and
 * the share area to click handlers the owner can set. onScroll fades the toolbar background and
 * the title in as the page scrolls, and swaps between a white-icon look at the top and a dark-icon
 * look once scrolled. resetToolbarWhite puts the top look back. The fade distance is worked out
 * once, on the first non-zero scroll, and then reused.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.graphics.Color
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker.dpToPx

import kotlin.math.min

/**
 * 驾校详情-页面-页头操作栏
 */
class SchoolDetailTitlePresenter(view: SchoolDetailTitleView, val shadow: View) : BasePresenter2<SchoolDetailTitleView, BaseModel>(view) {

    /**
     * Set by the owner and called from the share area's click; while null, taps on the share area
     * do nothing.
     */
    var shareClickListener: View.OnClickListener? = null
    /**
     * Shared by ivPk and ivPk2, and onScroll keeps only one of the two visible at a time.
     */
    var pkClickListener: View.OnClickListener? = null

    override fun bind(model: BaseModel?) {
        // The title starts hidden and only shows as onScroll raises its alpha.
        view.title.alpha = 0f
        view.topBack.setOnClickListener {
            CallalinConfig.getCurrentActivity()?.onBackPressed()
        }

        view.ivPk.setOnClickListener {
            pkClickListener?.onClick(it)
        }

        view.ivPk2.setOnClickListener {
            pkClickListener?.onClick(it)
        }

        view.topShareLayout.setOnClickListener {
            shareClickListener?.onClick(it)
        }

        // The empty listener makes the bar clickable, so taps on it are consumed rather than
        // reaching views beneath it.
        view.setOnClickListener { }
    }

    /**
     * Restores the white top look without touching the share icon or the PK buttons, which only
     * onScroll switches.
     */
    fun resetToolbarWhite() {
        shadow.visibility = View.VISIBLE
        view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
        view.title.setTextColor(Color.parseColor("#ffffff"))
        view.alpha = 1f
        view.toolBarView.alpha = 0f
    }

    /**
     * Fade distance in pixels, 270dp minus the bar's bottom edge; zero means not yet computed.
     */
    private var titleHeight = 0f
    fun onScroll(scrollY: Int) {
        //至少执行一次计算高度的操作
        if (titleHeight != 0f || scrollY != 0) {
            if (titleHeight == 0f) {
                // For example, if 270dp is 810 px and the bar's bottom is 150 px, titleHeight is
                // 660, so scrollY 330 gives alpha 0.5.
                titleHeight = dpToPx(270f) - view.getBottom()//270dp为滑动最大距离
            }
            //顶部view的alpha渐变度
            val alpha = if (scrollY > dpToPx(270f))
                1f
            else
                min(scrollY / titleHeight, 1f)
            view.toolBarView.alpha = alpha
            view.title.alpha = alpha

            // Any positive scroll switches to the dark style, and returning to exactly 0 restores
            // the white style.
            if (scrollY > 0) {//以滑出
                shadow.visibility = View.GONE
                // This back icon comes from the pay module's resources, unlike the white one.
                view.topBack.setImageResource(cn.callalin.android.pay.R.drawable.core__title_bar_back_icon)
                view.title.setTextColor(Color.parseColor("#000000"))
                view.topShare.setImageResource(R.drawable.mars__pop_menu_more)
                view.ivPk.visibility = View.GONE
                view.ivPk2.visibility = View.VISIBLE
            } else {
                shadow.visibility = View.VISIBLE
                view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
                // Overrides the alpha just computed so that the title stays hidden at the top.
                view.title.alpha = 0f
                view.topShare.setImageResource(R.drawable.mars__pop_menu_more_white)
                view.ivPk.visibility = View.VISIBLE
                view.ivPk2.visibility = View.GONE
            }
        }
    }
}
