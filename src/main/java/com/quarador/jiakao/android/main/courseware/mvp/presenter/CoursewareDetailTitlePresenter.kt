/*
 * Fills a courseware title header and, unless the model hides it, makes its share button start a
 * share of the courseware. The click listener builds share parameters from the bound model. These
 * are a JSON extra holding the id, chapter id and project id, a description and image taken from
 * the video fields, and a mini-program page path that carries the same three ids as query
 * parameters. The parameters then go to ShareTracker, whose callback shows a toast for each
 * outcome and tracks an event before a WeChat share.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailTitleModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.ShareTracker

import courseware.detail.CoursewareDetailFragment
import sharecallback.ShareCallback
import shareresult.ShareResult
import style.KemuStyleManager

class CoursewareDetailTitlePresenter(view: CoursewareDetailTitleView) : BasePresenter2<CoursewareDetailTitleView, CoursewareDetailTitleModel>(view) {

    override fun bind(model: CoursewareDetailTitleModel) {
        view.coursewareItemTitle.text = model.title
        view.coursewareItemTotal.text = model.total
        // Only an explicit true hides the button. Null or false leave it visible with the click
        // listener attached.
        if (model.hideShare == true) {
            view.coursewareItemShare.visibility = View.GONE
        } else {
            view.coursewareItemShare.setOnClickListener(TitleShareClickListener(model))
        }
    }

    /**
     * Reads the model's fields when clicked, not when the listener is created.
     */
    internal class TitleShareClickListener(private val model: CoursewareDetailTitleModel) : View.OnClickListener {
        override fun onClick(view: View?) {
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            EventTracker.onEvent("课程页-" + kemuStyle!!.kemuName + "-分享")

            /** 开始分享  */
            val params = ShareManager.Params(CoursewareDetailFragment.keys.shareKey())
            // The JSON extra and the mini-program path use the same key names, so both carry the
            // three ids under identical keys.
            val json = JSONObject()
            json.put(CoursewareDetailFragment.keys.idKey(), model.id)
            json.put(CoursewareDetailFragment.keys.chapterIdKey(), model.chapterId)
            json.put(CoursewareDetailFragment.keys.projectIdKey(), model.projectId)
            params.setExtraJson(json.toJSONString())
            params.setDescription(model.videoSubTitle)
            // A video image URL rejected with IllegalArgumentException is only logged, and the
            // share goes ahead without that image.
            try {
                params.setShareImage(ImageResource.fromUrl(model.videoImage))
            } catch (e: IllegalArgumentException) {
                Logger.d("CoursewareDetailTitlePresenter", e)
            }

            /** 小程序  */
            val programData = WXProgramData()
            programData.setUserName("WX_MINI_PROGRAM_ID")
            // With id 5, chapter id 2 and project id 9, the path ends in ?<id key>=5&<chapter
            // key>=2&<project key>=9.
            programData.setPath("/pages/video/index/index?" + CoursewareDetailFragment.keys.idKey() + "=" + model.id
                    + "&" + CoursewareDetailFragment.keys.chapterIdKey() + "=" + model.chapterId
                    + "&" + CoursewareDetailFragment.keys.projectIdKey() + "=" + model.projectId)
            params.setExtraData(programData)

            ShareTracker.share(params, object : ShareCallback {
                override fun onLoadDataComplete(params: ShareManager.Params?) {
                    // Nothing to do once the share data is loaded.
                }

                override fun onComplete(shareResult: ShareResult?) {
                    MainThreadUtils.toast("分享成功")
                }

                override fun onLoadDataError(params: ShareManager.Params?, e: Throwable?) {
                    MainThreadUtils.toast("分享失败")
                }

                override fun onError(shareResult: ShareResult?, code: Int, shareRuntimeException: Throwable?) {
                    MainThreadUtils.toast("分享失败")
                }

                override fun onCancel(shareResult: ShareResult?) {
                    // A cancelled share shows the same toast as a failed one.
                    MainThreadUtils.toast("分享失败")
                }

                override fun onNotInstall(params: ShareManager.Params?, e: Throwable?) {
                    MainThreadUtils.toast("未安装该应用")
                }

                override fun beforeShare(params: ShareManager.Params?) {
                    // Only the WeChat channel records an event. Null params or any other channel
                    // record nothing.
                    if (params?.shareChannel == ShareChannel.WEIXIN) {
                        EventTracker.onEvent("视频分享-微信好友")
                    }
                }
            }, "课程页-课件视频分享")
        }
    }

}
