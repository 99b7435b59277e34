/*
 * A feed ad item view that plays a video advert beside a cover image, a round avatar, a title, an
 * optional description and a tag label, handing playback to a DelayVideoLogic built from the
 * AdItemHandler. setUpAdParams must run first: it binds the child views, creates that logic and
 * fills the texts, and until then every call on the logic does nothing. Cover sizes are kept in
 * FlowVideoSizeCache, keyed by video URL, and reapplied to later views of the same URL.
 * triggerView, onFireViewStatistic and window visibility changes start or stop playback, while
 * detaching and release free it.
 */
package cn.callalin.android.sdk.advert.priv.flow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemFlowUIConfig
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdItemView
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.UIConfig
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.priv.video.DelayVideoLogic
import cn.callalin.android.sdk.advert.priv.video.VideoView
import cn.callalin.android.sdk.advert.utils.AdImageLoader
import cn.callalin.android.sdk.advert.utils.AdvertUtils
import cn.callalin.android.sdk.advert.utils.Size
import cn.callalin.android.sdk.advert.view.AdImageView
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.jvm.JvmOverloads

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemFlowVideoImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AdItemView(context, attrs, defStyleAttr), VideoView {

    private var description: TextView? = null
    private var tagView: TextView? = null
    private var divider: View? = null
    private var coverImageView: AdImageView? = null
    private var title: TextView? = null
    private var delayVideoLogic: DelayVideoLogic? = null
    private var avatarCover: AdImageView? = null
    private var themeCoverImageView: AdImageView? = null

    override fun context(): Context? = getContext()

    override fun setUpAdParams(context: Context?, ad: Ad?, item: AdItem?, adItemHandler: AdItemHandler?, adOptions: AdOptions?) {
        super.setUpAdParams(context, ad, item, adItemHandler, adOptions)
        tagView = findViewById(R.id.ad_tag)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        avatarCover = findViewById(R.id.avatar_cover)
        themeCoverImageView = findViewById(R.id.themeImageView)
        divider = findViewById(R.id.divider)
        coverImageView = findViewById(R.id.coverImageView)
        delayVideoLogic = DelayVideoLogic(adItemHandler, this)
        // Every time the cover image changes size, that size is stored under the video URL, so
        // later items for the same video can size their cover up front; a null URL falls back to
        // one shared key.
        coverImageView?.addImageSizeChangeListener { width, height ->
            FlowVideoSizeCache.sizeMap[adItemHandler?.videoInfo?.url ?: ""] = Size(width, height)
        }
        delayVideoLogic?.defaultVideoLogic?.setCropMode(false)
        delayVideoLogic?.defaultVideoLogic?.displayCover(coverImageView, item)
        findViewById<AdImageView>(R.id.avatar)?.apply {
            AdImageLoader.displayRoundImage(this, adItemHandler?.icon)
        }
        tagView?.setOnClickListener {
            fireClickClose(true)
        }
        title?.text = adItemHandler?.adTitle
        // An empty description hides the view and clears its text, so a reused view does not show
        // text left over from an earlier ad.
        if (StringUtils.isEmpty(adItemHandler?.adDescription)) {
            description?.visibility = View.GONE
            description?.text = ""
        } else {
            description?.visibility = View.VISIBLE
            description?.text = adItemHandler?.adDescription
        }

        coverImageView?.apply {
            adItemHandler?.videoInfo?.url?.also { url ->
                var lp = layoutParams
                // A view that has no parent yet may have no layout params, so WRAP_CONTENT
                // RelativeLayout params are built here; they are assigned only if a cached size is
                // found.
                if (lp == null) {
                    lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                val size = FlowVideoSizeCache.sizeMap[url]
                // Only a cached size with both sides positive is used: a stored 1080x608 makes the
                // cover exactly 1080 by 608 pixels, while 0x608 or no entry leaves the cover's
                // layout as it was.
                if (size != null && size.width > 0 && size.height > 0) {
                    lp.width = size.width
                    lp.height = size.height
                    layoutParams = lp
                }
            }
        }

        tagView?.setText(adItemHandler?.label)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delayVideoLogic?.delayRelease()
    }

    /**
     * Configs of any other UIConfig type are ignored. The avatar cover is a circle filled with
     * imageCoverColor, sized from the avatar dimension resource.
     */
    override fun setUIConfig(config: UIConfig?) {
        if (config is AdItemFlowUIConfig) {
            val avatarSize = CallalinConfig.getContext().resources.getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size).toInt()
            avatarCover?.setImageBitmap(AdvertUtils.circleColorBitmap(config.imageCoverColor, avatarSize))
            themeCoverImageView?.setBackgroundDrawable(ColorDrawable(config.imageCoverColor))
            divider?.setBackgroundColor(config.dividerColor)
            title?.setTextColor(config.titleTextColor)
            description?.setTextColor(config.contentTextColor)
            tagView?.setTextColor(config.spreadTextColor)
            setBackgroundColor(config.backgroundColor)
            adOptions.setUIConfig(config, false)
        }
    }

    override fun triggerView() {
        super.triggerView()

        // A missing logic counts as not displaying; while a video is already displaying, further
        // triggers return early, so a visibility check cannot release playback that is running.
        val displaying = delayVideoLogic?.displaying ?: false
        if (displaying) return

        // Playback is requested only when the view is both visible and attached; in any other case
        // it is released.
        if (this.isVisibleNow() && this.isAttachedToWindow()) {
            delayVideoLogic?.delayDisplay()
        } else {
            delayVideoLogic?.delayRelease()
        }
    }

    /**
     * Firing the view statistic also requests display, but without the visibility and attachment
     * checks that triggerView makes.
     */
    override fun onFireViewStatistic() {
        super.onFireViewStatistic()
        delayVideoLogic?.delayDisplay()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        delayVideoLogic?.delayWindowVisibilityChanged(visibility)
    }

    /**
     * Unlike detaching, which frees only the video logic, release also frees the cover, avatar
     * cover and theme image views.
     */
    override fun release() {
        super.release()
        coverImageView?.release()
        delayVideoLogic?.delayRelease()
        avatarCover?.release()
        themeCoverImageView?.release()
    }

    override fun getCoverImageView(): AdImageView? = coverImageView

    /**
     * The mute and player views are looked up by id on every call instead of being kept in fields.
     */
    override fun getMuteView(): View? = findViewById(R.id.muteImageView)

    override fun getMuteLayoutView(): View? = findViewById(R.id.muteImageViewLayout)

    override fun getPlayerView(): PlayerView? = findViewById(R.id.playerView)
}
