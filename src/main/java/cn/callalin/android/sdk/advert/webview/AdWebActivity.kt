/*
 * Hosts an AdWebFragment built from the intent extras, and routes back presses and media-picker
 * requests to it. launch starts it from the application-wide context, using arguments made by
 * AdWebFragment.buildArgument. Once the activity is finishing, the first of onPause, onStop or
 * onDestroy tells the fragment to notify and drop its listeners. Later calls reach a list that is
 * already empty.
 */
package cn.callalin.android.sdk.advert.webview

import android.content.Intent
import android.os.Bundle
import android.support.annotation.RestrictTo
import android.support.v4.app.Fragment

import mediapicker.MediaPicker

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdWebActivity : CallalinActivity(), MediaPicker.AlbumOpener, MediaPicker.VideoSelector {

    private var adWebFragment: AdWebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adsdk__ad_activity_webview)
        adWebFragment = Fragment.instantiate(this, AdWebFragment::class.java.name, intent.extras) as AdWebFragment
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, where commit would throw.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, adWebFragment!!).commitAllowingStateLoss()
    }

    override fun getStatName(): String {
        return "广告网页"
    }

    override fun openAlbum(callback: MediaPicker.AlbumCallback, ratio: Int) {
        adWebFragment?.openAlbum(callback, ratio)
    }

    override fun openSelectVideo(callback: MediaPicker.VideoCallback) {
        adWebFragment?.selectVideo(callback)
    }

    /**
     * While a fragment exists, back handling is left entirely to its doBack. The default behaviour
     * runs only when no fragment was created.
     */
    override fun onBackPressed() {
        if (null != adWebFragment) {
            adWebFragment!!.doBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        notifyDestroy()
    }

    override fun onStop() {
        super.onStop()
        notifyDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        notifyDestroy()
    }

    /**
     * The isFinishing check stops a pause or stop that merely hides the screen from tearing down
     * the listeners.
     */
    private fun notifyDestroy() {
        if (isFinishing) {
            adWebFragment?.notifyDestroy()
        }
    }

    companion object {

        fun launch(adWebParams: AdWebParams, extra: HtmlExtra) {
            val intent = Intent(CallalinConfig.getContext(), AdWebActivity::class.java)
            intent.putExtras(AdWebFragment.buildArgument(adWebParams, extra))
            // The context from CallalinConfig.getContext() is not necessarily an Activity, so a new
            // task flag is needed to start from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CallalinConfig.getContext().startActivity(intent)
        }
    }
}
