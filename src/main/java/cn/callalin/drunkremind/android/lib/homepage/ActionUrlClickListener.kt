/*
 * Opens a fixed URL through UrlNavigator whenever the view it is attached to is clicked.
 */
package cn.callalin.drunkremind.android.lib.homepage

import android.view.View

internal class ActionUrlClickListener(private val url: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        cn.callalin.android.core.activity.UrlNavigator.navigate(url)
    }
}
