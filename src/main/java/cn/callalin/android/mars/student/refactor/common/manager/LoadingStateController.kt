/*
 * Switches a screen between a loading view, a network-error view and its content view. The
 * constructor hides all three and appends the loading and error views to the container at full
 * size, so nothing shows until the caller asks. showNetworkState picks loading or error by
 * connectivity and tells the caller whether to start loading. showContent or showNetError then
 * ends the loading state, and each reports the change to the optional StateListener.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.NetworkUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.view.StartPageLoadingView
import com.quarador.jiakao.android.ui.common.NetErrorView

class LoadingStateController(
        context: Context,
        container: ViewGroup,
        val contentView: View) {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val loadingView: StartPageLoadingView = inflater.inflate(R.layout.start_page_loading, null) as StartPageLoadingView
    val netErrorView: NetErrorView = NetErrorView(context)

    var listener: StateListener? = null

    init {
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.GONE
        contentView.visibility = View.GONE
        container.addView(loadingView, layoutParams)
        container.addView(netErrorView, layoutParams)
    }

    /**
     * Returns false after showing the error view when there is no connection, and true after
     * showing the loading view, so callers start loading only on true.
     */
    fun showNetworkState(): Boolean {
        return if (!NetworkUtils.isNetworkConnected()) {
            netErrorView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            listener?.netError()
            false
        } else {
            loadingView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            listener?.onLoading()
            true
        }
    }

    fun showContent() {
        // Clears the error view in case an earlier failure left it showing.
        if (netErrorView.visibility == View.VISIBLE) {
            netErrorView.visibility = View.GONE
        }
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        listener?.onContent()
    }

    /**
     * The content view's visibility is left as it is.
     */
    fun showNetError() {
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.VISIBLE
        listener?.onErrorViewShown()
    }

    interface StateListener {
        /**
         * 内容正在加载中
         */
        fun onLoading()

        /**
         * 内容加载完毕
         */
        fun onContent()

        /**
         * 网络错误
         */
        fun netError()

        /**
         * 显示错误页
         */
        fun onErrorViewShown()
    }
}
