/*
 * Shows a fixed list of CouponModel items as pages, one ApplyNewUserFavourableView per page. Each
 * page is inflated fresh in instantiateItem and bound by a new NewUserFavourablePresenter. The
 * view itself is returned as the page key, which is why isViewFromObject compares it directly and
 * destroyItem removes it.
 */
package app.school

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.NewUserFavourablePresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserFavourableView

class CouponPagerAdapter(private val data: List<CouponModel>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ApplyNewUserFavourableView.inflate(container)
        container.addView(view)
        val presenter = NewUserFavourablePresenter(view)
        // A position outside data's bounds throws, so the pager must use getCount.
        presenter.showCoupon(data[position])
        return view
    }
}
