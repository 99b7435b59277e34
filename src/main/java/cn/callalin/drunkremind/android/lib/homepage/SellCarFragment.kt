/*
 * Shows a titled page that hosts a web page. initViews sets the title, inflates the layout and
 * keeps its progress bar. initData then hides that bar and swaps an HtmlFragment, configured with
 * a title bar, back button and sharing but no close button, into layout_sell_container.
 */
package cn.callalin.drunkremind.android.lib.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.drunkremind.android.lib.R
import cn.callalin.drunkremind.android.lib.base.BaseTitleFragment

class SellCarFragment : BaseTitleFragment() {

    private var mProgressBar: ProgressBar? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle("我要卖车")

        val view = inflater.inflate(R.layout.optimus__sell_fragment, container, false)
        mProgressBar = view.findViewById<ProgressBar>(R.id.progress_sale)
        return view
    }

    override fun initData() {
        mProgressBar?.visibility = View.GONE

        // Reuses the fragment's own title for the web page's title bar.
        val builder = HtmlExtra.Builder().setShowTitleBar(true).setShowBackButton(true).setShowCloseButton(false).setFullScreen(false).setShareEnabled(true).setTitle(title)
        val url = " http://share.example/activity.example/ershouche-wanna-sell/?shareProduct=ershouche&shareKey=ershouche-wanna-sell&placeKey=ershouche-wanna-sell&entrancePage1=810000070&entrancePage=810000070&appOpen=true"
        builder.setUrl(url)
        // commitAllowingStateLoss lets the swap go through even after the state is saved, at the
        // cost of the transaction possibly being lost when the state is restored.
        childFragmentManager.beginTransaction().replace(R.id.layout_sell_container, cn.callalin.android.core.webview.HtmlFragment.newInstance(builder.build())).commitAllowingStateLoss()
    }

    override fun getStatName(): String {
        return "页面：底部导航－卖车"
    }
}
