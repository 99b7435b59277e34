/*
 * Builds share web fragments whose page URL is chosen by the current subject style.
 */
package practice.ui

import android.os.Bundle
import style.KemuStyleManager
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.synchronization.style.KemuStyle

private const val SHARE_URL = "https://share.example/activity/practice-key/" +
        "?shareProduct=exam-app&shareKey=practice-key&placeKey=practice-key"

private const val UNLOCK_SHARE_URL = "https://share.example/activity/practice-unlock-key/" +
        "?shareProduct=exam-app&shareKey=practice-unlock-key&placeKey=practice-unlock-key"

/**
 * 返回当前科目对应的 ShareWebFragment
 * 科四使用另外的分享链接
 */
fun createForCurrentKemu(loadListener: ShareWebFragment.LoadListener? = null): ShareWebFragment {
    val kemu = KemuStyle.KEMU_4
    val currentKemu = KemuStyleManager.getInstance().kemuStyleForDB
    // KEMU_4 gets SHARE_URL; every other subject style gets UNLOCK_SHARE_URL.
    return if (kemu == currentKemu) {
        newShareFragment(SHARE_URL, loadListener)
    } else {
        newShareFragment(UNLOCK_SHARE_URL, loadListener)
    }
}

/**
 * 返回用于展示分享内容的 ShareWebFragment
 */
fun newShareFragment(url: String, loadListener: ShareWebFragment.LoadListener? = null): ShareWebFragment {
    // The page is described by an HtmlExtra with no title bar, stored in the arguments bundle. The
    // load listener is set directly as a field and stays null when none is given.
    val extra = HtmlExtra.Builder().setShowTitleBar(false).setUrl(url).build()
    val fragment = ShareWebFragment()
    fragment.arguments = Bundle().apply {
        putSerializable("__core__extra_html__", extra)
    }
    fragment.loadListener = loadListener
    return fragment
}
