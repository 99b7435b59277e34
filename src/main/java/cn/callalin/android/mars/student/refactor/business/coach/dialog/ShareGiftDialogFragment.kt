/*
 * Shows a dialog confirming a gift sent to a coach, and lets the user share a picture of it to
 * WeChat chat or Moments. The gift travels as a Serializable argument that newInstance writes and
 * onCreateView reads back. A share click builds a separate card view and fills it with names and
 * today's date. Glide then fetches the gift image, the card is captured as a bitmap and handed to
 * ShareManager, and the dialog closes once sharing completes.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.dialog.BaseDialogFragment2 as BaseDialogFragment
import app.log.ShareListenerAdapter

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogShareGiftView
import cn.callalin.android.mars.student.refactor.business.coach.view.ShareGiftViewView
import cn.callalin.android.mars.student.refactor.common.utils.appendCoachSuffix
import cn.callalin.android.mars.student.refactor.common.utils.captureLaidOutViewBitmap
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils.getUserNicknameOrNull
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.quarador.jiakao.android.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.imageBitmap

import shareresult.ShareResult

import com.bumptech.glide.request.target.Target

class ShareGiftDialogFragment : BaseDialogFragment() {
    /**
     * Set from the arguments in onCreateView. While it is null the share buttons do nothing,
     * because prepareShareView fills its card only inside a let on this value.
     */
    var giftModel: GiftModel? = null
    /**
     * Guards shareGiftImage. Each share click clears it and the first capture sets it, so a
     * repeated call for the same click does not share again.
     */
    var sharing = false

    // The view is inflated without a parent, so the window is given its width here.
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.dialog_share_gift, container, false) as DialogShareGiftView
        val arguments = arguments
        if (arguments != null) {
            giftModel = arguments.getSerializable(argumentKey) as GiftModel
            giftModel?.let {
                view.tvCoachName.text = "您已经送给${it.coachName.appendCoachSuffix()}"
                view.tvGiftName.text = it.name
                view.ivGift.showNetworkImage(it.shareImageUrl, -1)
            }
        }
        // Both share buttons clear the guard first, so a new click can share even after an earlier
        // share left it set.
        view.llWechat.setOnClickListener {
            sharing = false
            prepareShareView(ShareChannel.WEIXIN)
        }
        view.llWechatFriend.setOnClickListener {
            sharing = false
            prepareShareView(ShareChannel.WEIXIN_MOMENT)
        }
        view.tvCancel.setOnClickListener {
            dismiss()
        }

        return view
    }

    private fun prepareShareView(shareChannel: ShareChannel) {
        // Inflated without a parent and never attached to this dialog; it exists only to be drawn
        // into the bitmap that is shared.
        val shareGiftViewView = LayoutInflater.from(context).inflate(R.layout.share_gift_view, null) as ShareGiftViewView
        giftModel?.let {
            shareGiftViewView.tvName.text = "To ${it.coachName.appendCoachSuffix()}"
            shareGiftViewView.tvContent.text = "送您一个${it.name}"
            // The fixed pattern and locale give the card a year-month-day date joined by dashes,
            // whatever the device language is.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val dateString = simpleDateFormat.format(Date())
            val userNickname = getUserNicknameOrNull()
            // Without a nickname the card shows a generic student label instead of a name.
            if (userNickname != null) {
                shareGiftViewView.tvStudentName.text = "学员:$userNickname  $dateString"
            } else {
                shareGiftViewView.tvStudentName.text = "您的学员 $dateString"
            }
            // Both callbacks return true, so the share starts from this listener rather than from
            // a target. A failed load still shares the card, using a bundled drawable in place of
            // the gift image.
            Glide.with(context!!)
                .asBitmap()
                .load(it.imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        shareGiftViewView.ivGift.setImageResource(R.drawable.jiakao_coach_gift_zan)
                        shareGiftImage(shareGiftViewView, shareChannel)
                        return true
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        resource?.let { bitmap ->
                            shareGiftViewView.ivGift.imageBitmap = bitmap
                        }
                        shareGiftImage(shareGiftViewView, shareChannel)
                        return true
                    }
                }).preload()
        }
    }

    private fun shareGiftImage(view: ShareGiftViewView, shareChannel: ShareChannel) {
        if (!sharing) {
            sharing = true

            val shareManager = ShareManager.getInstance()
            val params = ShareManager.Params()
            // The card must already hold the text and image set in prepareShareView, which is why
            // this runs only from the Glide callbacks.
            val captureLaidOutViewBitmap = captureLaidOutViewBitmap(view)
            params.setResource(ImageResource.fromBitmap(captureLaidOutViewBitmap))
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareChannel(shareChannel)
            shareManager.share(params, object : ShareListenerAdapter() {
                // Only onComplete is overridden, so only a completed share closes the dialog from
                // here.
                override fun onComplete(result: ShareResult?) {
                    dismiss()
                }
            })
        }
    }

    companion object {
        /**
         * Used by both newInstance and onCreateView, so the gift is written and read under the
         * same key.
         */
        val argumentKey = "model"

        fun newInstance(model: GiftModel?): ShareGiftDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(argumentKey, model)
            val fragment = ShareGiftDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
