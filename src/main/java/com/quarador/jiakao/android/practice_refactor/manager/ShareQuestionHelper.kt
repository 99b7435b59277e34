/*
 * Turns a question into an image and shares it. share checks the network, raises a progress
 * dialog, and inflates and binds a VelneLioView. It then sizes the view to the screen width and
 * its full content height, and posts a ShareTask. That task draws the view into a bitmap and
 * closes the dialog. When the top activity can still take fragments, it passes image parameters to
 * ShareTracker with a ShareCallback, which toasts the outcome and sets the title and content per
 * channel. getTipText separately maps a small integer to a caption.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.quarador.jiakao.android.practice_refactor.data.practice.ShareQuestionData
import com.quarador.jiakao.android.practice_refactor.view.VelneLioView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.ShareTracker

/**
 * Description: 分享题目
 */

object ShareQuestionHelper {

    /**
     * Needs a network; otherwise only a toast is shown. The question is rendered into an
     * off-screen view that is never attached, then captured and shared 2000 ms later on the main
     * thread, with the progress dialog up until then.
     */
    fun share(shareQuestionData: ShareQuestionData) {
        if (!NetworkUtils.isNetworkAvailable()) {
            MainThreadUtils.toast("网络连接失败!")
            return
        }
        // The dialog belongs to the current activity, while the view is inflated from
        // CallalinConfig's context, so the view lives apart from any screen.
        val dialog = ToastUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等!")
        val itemView = VelneLioView.newInstance(CallalinConfig.getContext())
        itemView.bind(shareQuestionData)
        // The exact screen width here is the same width drawViewToBitmap gives the bitmap, so the
        // laid-out view and the image match side to side.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the view take its full content height rather than the screen height, so
        // the whole question fits in one image.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        itemView.measure(widthMeasureSpec, heightMeasureSpec) //计算运算大小
        // An unattached view is never laid out by the system; without this call it has no size and
        // draws nothing.
        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight())
        // The task keeps the view, the dialog and the data alive until it runs, and only ShareTask
        // closes the dialog.
        MainThreadUtils.postDelayed(ShareTask(itemView, dialog, shareQuestionData), 2000)
    }

    /**
     * ARGB_8888 costs 4 bytes per pixel, e.g. 1080 x 3000 px is about 13 MB.
     */
    private fun drawViewToBitmap(v: ScrollView): Bitmap {
        // measuredHeight must be above 0, since Bitmap.createBitmap throws
        // IllegalArgumentException for a zero side; share's measure call is what sets it.
        val screenshot = Bitmap.createBitmap(DisplayUtils.getDisplayMetrics().widthPixels, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(screenshot)
        // Draws the whole scroll content, not just one screen, because the view was laid out at
        // its full measured height.
        v.draw(c)
        return screenshot
    }

    /**
     * Runs once on the main thread, posted by share. It reads the current activity only when it
     * runs, so it shares from whatever screen is on top by then.
     */
    class ShareTask(private val view: VelneLioView, private val dialog: ProgressDialog,
                    private val data: ShareQuestionData) : Runnable {

        override fun run() {
            val bitmap = drawViewToBitmap(view)
            val params = ShareManager.Params()
            params.setShareType(ShareType.SHARE_IMAGE)
            // The image resource wraps the freshly drawn bitmap, and this same params object later
            // reaches beforeShare through ShareCallback.
            params.setResource(ImageResource.fromBitmap(bitmap))
            // Dismissed before the checks below, so the dialog closes even when nothing is shared.
            EventTracker.dismissDialog(dialog)
            val topActivity = CallalinConfig.getCurrentActivity()
            if (topActivity is CallalinActivity) {
                val fragmentManager = topActivity.supportFragmentManager
                // When state is already saved, or the top activity is not a CallalinActivity, the
                // share is dropped without any message.
                if (fragmentManager.isStateSaved) {
                    return
                }
                // data.interestedShare picks which of the two labels goes with the share.
                ShareTracker.share(params, ShareCallback(params), if (data.interestedShare) "答题页-趣分享" else "答题页-考朋友")
            }

        }


        /**
         * Holds the same Params given to ShareTracker.share, so beforeShare edits what gets
         * shared; the beforeShare argument itself is not used.
         */
        class ShareCallback(private val shareParams: ShareManager.Params?) : sharecallback.ShareCallback {
            override fun onLoadDataComplete(shareParams: ShareManager.Params?) {}
            /**
             * Only a completed share shows the success toast; onLoadDataComplete does nothing.
             */
            override fun onComplete(shareResult: shareresult.ShareResult?) {
                MainThreadUtils.toast("分享成功")
            }

            override fun onLoadDataError(shareParams: ShareManager.Params?, error: Throwable?) {
                MainThreadUtils.toast("分享失败")
            }

            /**
             * A cancel shows the same failure toast as an error.
             */
            override fun onCancel(shareResult: shareresult.ShareResult?) {
                MainThreadUtils.toast("分享失败")
            }

            override fun onNotInstall(shareParams: ShareManager.Params?, shareChannel: Throwable?) {
                MainThreadUtils.toast("未安装该应用")
            }

            override fun onError(shareResult: shareresult.ShareResult?, shareChannel: Int, error: Throwable?) {
                MainThreadUtils.toast("分享失败")
            }

            override fun beforeShare(params: ShareManager.Params?) {
                // With no params there is nothing to edit, so the title stays unset as well.
                if (shareParams == null) {
                    MainThreadUtils.toast("分享失败")
                    return
                }
                // Only SINA gets slogan text; other channels get empty content. The title is
                // always set.
                if (shareParams.getShareChannel() == ShareChannel.SINA) {
                    shareParams.setShareContent("示例学车官方出品，助力亿万学员通关拿本。")
                } else {
                    shareParams.setShareContent("")
                }
                shareParams.setShareTitle("示例学车的分享")
            }
        }
    }

    /**
     * 0 to 5 each map to a text; any other value, including negatives, gets the text for 0.
     */
    fun getTipText(result:Int):String{
        // For example, getTipText(3) gives the fourth text, and getTipText(9) falls to else,
        // giving the same text as 0.
        return when(result){
            0 -> "地球人都知道"
            1 -> "驾考常识随心记"
            2 -> "这都不叫事儿"
            3 -> "这题有点意思~"
            4 -> "理解起来想掀桌"
            5 -> "哪里做错从哪里重来"
            else -> "地球人都知道"
        }
    }
}
