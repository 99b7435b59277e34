/*
 * Fills a share card with either a driving school's or a coach's details plus a QR code, and
 * reports through onLoadComplete once every image load has ended. bind passes the model to
 * bindTwoDimenCode, which picks the school or coach branch; that branch writes text, labels and
 * offers, then starts the avatar load, and the QR load follows. All steps share pendingLoads: the
 * branch and each image request raise it, and onImageLoadDone lowers it, firing the callback at
 * zero.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.appendCoachSuffix
import cn.callalin.android.mars.student.ui.mvp.view.ShareCardView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quarador.jiakao.android.R


class ShareCardPresenter(view: ShareCardView) : BasePresenter2<ShareCardView, TwoDimenCodeModel>(view) {
    // Image loads still running; onLoadComplete fires once this drops back to zero.
    var pendingLoads = 0
    /**
     * Read only when the count reaches zero, so it must be assigned before bind; while null,
     * completion goes unreported.
     */
    var onLoadComplete: (() -> Unit)? = null

    override fun bind(model: TwoDimenCodeModel?) {
        bindTwoDimenCode(model)
    }

    fun bindTwoDimenCode(model: TwoDimenCodeModel?) {
        // A null model, or a missing school or coach for the chosen branch, returns before the
        // count changes, so onLoadComplete is not called for that bind.
        if (model == null) return
        if (model.isSchool) {
            bindSchool(model.jiaxiao ?: return)
        } else {
            bindCoach(model.coach ?: return)
        }

        loadQrCode(model.qrCodeUrl)
        // Releases the guard count raised by the branch. Trace: 0, branch 1, avatar 2, QR 3, here
        // 2, then the two image callbacks bring it to 0. The guard keeps an avatar load that
        // finishes at once from reaching zero before the QR load is counted.
        onImageLoadDone()
    }

    private fun bindCoach(m: CoachDetailModel) {
        // Guard count, released at the end of bindTwoDimenCode.
        pendingLoads++
        view.tvName.text = m.name
        view.fiveStarView.setRating(m.score)
        view.tvAddress.text = m.address

        // Coach cards show the school row with school name and student count; school cards hide
        // it.
        view.llSchoolInfo.visibility = View.VISIBLE
        view.tvSchoolName.text = m.jiaxiao
        view.tvStudentNum.text = "学员 ${m.studentCount}名"

        bindCampaignsOrCourses(m.marketingActivityList, m.courses)
        bindLabels(m.labels)

        // Falls back to a fixed word when no user is signed in.
        val name = if (AccountManager.getInstance().currentUser != null) {
            AccountManager.getInstance().currentUser.nickname
        } else "我"
        // The coach name passes through appendCoachSuffix; the school card uses its name as is.
        view.tvCodeRemind.text = "${name}为${m.name.appendCoachSuffix()}打call\n长按识别二维码 和他一起学车吧"

        // Coach cards take the avatar URL with a coach placeholder; school cards take the logo
        // with a school placeholder.
        loadAvatar(m.avatar, com.quarador.jiakao.android.R.drawable.jl_mrtx_4)
    }

    private fun onImageLoadDone() {
        // Called on each image success or failure and once for the guard; only the call that lands
        // on exactly zero invokes the callback.
        pendingLoads--
        if (pendingLoads == 0) {
            onLoadComplete?.invoke()
        }
    }

    private fun bindCampaignsOrCourses(campaigns: List<MarketCampaign>?, courses: List<Course>?) {
        // Offers take precedence over courses. With 5 campaigns and 3 slots, count is 3, so only
        // slots 0 to 2 are made visible and filled.
        if (campaigns != null && campaigns.isNotEmpty()) {
            view.layoutFavourable.visibility = View.VISIBLE
            val marketCount = campaigns.size
            val slotCount = view.layoutFavourable.rls.size
            val count = minOf(marketCount, slotCount)
            (0 until count).forEach {
                view.layoutFavourable.rls[it].visibility = View.VISIBLE
                view.layoutFavourable.contents[it].text = campaigns[it].activityPrivilege
            }
        } else if (courses != null && courses.isNotEmpty()) {
            view.layoutCourse.visibility = View.VISIBLE
            val course = courses[0]
            view.layoutCourse.tvName.text = course.name
            view.layoutCourse.tvCourseType.text = course.desc
            view.layoutCourse.tvPrice.text = "￥${course.price}"
        }
    }

    private fun bindSchool(m: JiaXiaoDetail) {
        pendingLoads++
        view.tvName.text = m.name
        view.tvAddress.text = m.address
        view.llSchoolInfo.visibility = View.GONE
        view.fiveStarView.setRating(m.score)

        bindLevel1Labels(m.level1Labels)

        bindCampaignsOrCourses(m.marketingActivityList, m.courses)

        val name = if (AccountManager.getInstance().currentUser != null) {
            AccountManager.getInstance().currentUser.nickname
        } else "我"
        view.tvCodeRemind.text = "${name}为${m.name}打call\n长按识别二维码 和他一起学车吧"

        loadAvatar(m.logo, R.drawable.jiaxiao__bg_morentu)
    }

    private fun bindLevel1Labels(tags: List<LabelModel>?) {
        if (tags.isNullOrEmpty()) {
            view.tags.visibility = View.GONE
        } else {
            // School cards show each label's labelDetail, dropping labels where it is null.
            view.tags.setTagList(tags.filter { it.labelDetail != null }.map { it.labelDetail })
            view.tags.visibility = View.VISIBLE
        }
    }

    private fun bindLabels(tags: List<LabelModel>?) {
        if (tags.isNullOrEmpty()) {
            view.tags.visibility = View.GONE
        } else {
            // Coach cards show the label name instead, dropping null names.
            view.tags.setTagList(tags.filter { it.name != null }.map { it.name })
            view.tags.visibility = View.VISIBLE
        }
    }

    private fun loadQrCode(url: String?) {
        Glide.with(view.context)
                .asBitmap().load(url).listener(object : RequestListener<Bitmap> {
                    // Runs when the listener is built, before preload starts, so the count rises
                    // before any callback can lower it.
                    init {
                        pendingLoads++
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // preload() has no view target, so the listener sets the image itself and
                        // returns true to mark the event handled; a failure shows a bundled
                        // placeholder and still counts as done.
                        view.ivCode.setImageResource(R.drawable.jiakao__bg_erweima_jiakao)
                        onImageLoadDone()
                        return true
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // A null bitmap leaves the view unchanged but still counts as finished.
                        if (resource != null) {
                            view.ivCode.setImageBitmap(resource)
                        }
                        onImageLoadDone()
                        return true
                    }
                }).preload()
    }

    private fun loadAvatar(url: String?, defaultRes: Int) {
        // The shape step is picked from the avatar view's current scale type and applied before
        // the bitmap reaches the listener.
        val requestOptions = RequestOptions().transform(createAvatarTransformation(view.avatar))
        Glide.with(view.context)
                .asBitmap().load(url).apply(requestOptions)
                .listener(object : RequestListener<Bitmap> {
                    init {
                        pendingLoads++
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        view.avatar.setImageResource(defaultRes)
                        onImageLoadDone()
                        return true
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        if (resource != null) {
                            view.avatar.setImageBitmap(resource)
                        }
                        onImageLoadDone()
                        return true
                    }
                })
                .preload()
    }

    /**
     * Every result ends in a circle crop; the scale type only picks the step before it. The four
     * FIT types use FitCenter, while null and all other types use CenterCrop, so FIT_XY gives
     * FitCenter then CircleCrop.
     */
    private fun createAvatarTransformation(imageView: ImageView): Transformation<Bitmap> = when (imageView.scaleType) {
        null -> MultiTransformation(CenterCrop(), CircleCrop())
        ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_XY -> MultiTransformation(FitCenter(), CircleCrop())
        ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE -> MultiTransformation(CenterCrop(), CircleCrop())
        else -> MultiTransformation(CenterCrop(), CircleCrop())
    }
}
