/*
 * Shows a shareable card for a user's review of a school or a coach, then lets the user share a
 * picture of that card. onInflated fills the card from the ShareCommentModel in the fragment
 * arguments and copies its isSchool flag into the field. The base class's requestData hook calls
 * buildQrCodeModel, which reads that stored model to fetch QR code data. bindData passes the
 * result to bindQrCode, which fills in the target's details and wires the share button.
 * buildQrCodeModel returns null unless onInflated has stored the model first.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.appendCoachSuffix
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import cn.callalin.android.mars.student.ui.mvp.view.FragmentShareCommentView
import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.share.refactor.view.DefaultShareView

import com.quarador.jiakao.android.R

import api.CourseApi
import page.BaseLoadingFragment
import app.log.ShareListenerAdapter
import app.booking.EventStatistics

class ShareCommentFragment : BaseLoadingFragment<TwoDimenCodeModel>() {

    /**
     * Chooses between the school and coach branches in bindModelInfo and between the two share
     * event labels. It is copied from the model in onInflated and stays false when no model
     * arrives.
     */
    var isSchool: Boolean = false
    /**
     * Filled from the arguments in onInflated. While it is null, no QR request is made.
     */
    var shareCommentModel: ShareCommentModel? = null
    /**
     * Assigned in onInflated, so any access before that throws.
     */
    private lateinit var shareCommentView: FragmentShareCommentView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_share_comment
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun requestData(): TwoDimenCodeModel? {
        // Can return null. bindQrCode ignores a null model, so the QR area and share button are
        // then left as the layout set them.
        return buildQrCodeModel()
    }

    override fun bindData(data: TwoDimenCodeModel?) {
        this.bindQrCode(data)
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Looks the view up through the fragment's view rather than the contentView parameter. A
        // null result or a view of another type makes this non-null cast throw.
        shareCommentView = view?.findViewById<View>(R.id.content_view) as FragmentShareCommentView
        shareCommentView.getFiveStarView().setStarResources(R.drawable.jiakao_ic_star_full, R.drawable.jiakao_ic_star_empty)
        shareCommentView.getFiveStarView().setStarDimensions(DisplayUtils.dip2px(28f), DisplayUtils.dip2px(16f))
        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser() //更改用户名
        // With no current user, the name keeps whatever text the layout gives it.
        if (user != null) {
            shareCommentView.getTvName().setText(user.getNickname())
        }
        //填充页面
        val bundle = arguments
        // The is-check also rejects null, so the cast below cannot fail. Any other value leaves
        // the card unfilled and shareCommentModel null.
        if (bundle != null && bundle.get(ShareCommentActivity.modelKey) is ShareCommentModel) {
            shareCommentModel = (bundle.get(ShareCommentActivity.modelKey)) as ShareCommentModel
            if (shareCommentModel != null) {
                isSchool = shareCommentModel!!.isSchool
                val picList = shareCommentModel!!.picList
                if (picList != null) {
                    val picSize = picList!!.size
                    val viewSize = shareCommentView.getIvList().size
                    // The count is capped by both lists. For example, 5 pictures and 3 image views
                    // show the first 3 pictures. 2 pictures and 3 views leave the third view as
                    // laid out.
                    bindPictures(Math.min(picSize, viewSize), picList!!) //拿到评价图片
                }
                shareCommentView.getFiveStarView().setRating(shareCommentModel!!.score) //获取用户打分
                shareCommentView.getTvCommentContent().setText(shareCommentModel!!.content) //获取用户评价
                val list = shareCommentModel!!.tagList
                // The tag row is shown only for a non-empty list, and it displays each tag's
                // cname.
                if (list != null && !list.isEmpty()) {
                    shareCommentView.getTags().setVisibility(View.VISIBLE)
                    shareCommentView.getTags().setTagList(list.map { it.cname })
                } else {
                    shareCommentView.getTags().setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * 获取二维码
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun buildQrCodeModel(): TwoDimenCodeModel? {
        var result: TwoDimenCodeModel? = null
        var url: String? = ""
        if (shareCommentModel != null) {

            // Picks the request path from the model's own isSchool flag, which has the same value
            // onInflated copied into the field.
            url = if (shareCommentModel!!.isSchool) "Jiaxiao" else "Coach"
            result = CourseApi().getTwoDimenCode(url, shareCommentModel!!.id)
        }
        return result
    }

    /**
     * 绑定二维码
     */
    protected fun bindQrCode(model: TwoDimenCodeModel?) {
        if (model != null) {
            shareCommentView.getIvCode().loadNetworkImage(model.qrCodeUrl, R.drawable.jiakao__bg_erweima_jiakao)
            bindModelInfo(model)

            // The click listener is attached only when QR data exists, so without it this code
            // never wires the share button.
            shareCommentView.getTvShare().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    val params = ShareManager.Params()
                    params.setShareType(ShareType.SHARE_IMAGE)
                    params.setShareResource(ResourceFactory
                            .fromBitmap(shareCommentView.saveBitmapScrollView.getScrollViewBitmap()))
                    val shareView = DefaultShareView()
                    shareView.setShareChannels(ShareChannel.QQ, ShareChannel.QQ_ZONE, ShareChannel.SINA)

                    ShareManager.getInstance().share(shareView, params, ShareListenerAdapter())
                    // Records the same event id with a different label for the school and coach
                    // pages.
                    if (isSchool) {
                        EventStatistics.recordEvent("jiaxiao201605", "评价-分享-驾校分享评价页")
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "评价-分享-教练分享评价页")
                    }
                }
            })
        }
    }

    /**
     * Fills the target section from model.jiaxiao or model.coach, depending on isSchool. If the
     * chosen part is null, none of these fields are touched.
     */
    private fun bindModelInfo(model: TwoDimenCodeModel) {
        if (isSchool) {
            val jiaxiao = model.jiaxiao
            if (jiaxiao != null) {
                shareCommentView.getTvCoachName().setText(jiaxiao.name)
                shareCommentView.getCoachAvatar().loadNetworkImage(jiaxiao.logo, -1)
                // Rank text is built only for a positive rank; for example, cityRank 3 puts 3 into
                // a fixed city-rank template. A rank of 0 or less hides the row.
                if (jiaxiao.cityRank > 0) {
                    shareCommentView.getTvRank().setText("北京市" + "第" + jiaxiao.cityRank + "名")
                } else {
                    shareCommentView.getTvRank().setVisibility(View.GONE)
                }
                val courseList = jiaxiao.courses
                if (courseList != null && !courseList.isEmpty()) {
                    // Only the first course is shown, as its type and name plus its price.
                    val course = courseList[0]
                    shareCommentView.getTvCourseType().setText(course.type + " " + course.name)
                    shareCommentView.getTvPrice().setText("￥" + course.price)
                }

                val campaignList = jiaxiao.marketingActivityList
                if (campaignList != null && !campaignList.isEmpty()) {
                    // The favourable tags are made visible only here. When there are no campaigns,
                    // their visibility stays as the layout set it.
                    shareCommentView.getTagsFavourable().setVisibility(View.VISIBLE)
                    val list = campaignList
                            .map { it.activityPrivilege }
                    shareCommentView.getTagsFavourable().setTagList(list)
                }

                // The reminder text is set only when a user is logged in, combining the user's
                // nickname with the school name.
                val user = AccountManager.getInstance().getCurrentUser()
                if (user != null) {
                    shareCommentView.getTvCodeRemind()
                            .setText(user.getNickname() + "为" + jiaxiao.name + "打call" +
                                    "\n长按识别二维码 和他一起学车吧")
                }
            }
        } else {
            val coach = model.coach
            if (coach != null) {
                shareCommentView.getTvCoachName().setText(coach.name)
                // The coach avatar gets a fallback drawable, while the school logo above passes
                // -1.
                shareCommentView.getCoachAvatar().loadNetworkImage(coach.avatar, R.drawable.jl_mrtx_4)
                if (coach.cityRankNum > 0) {
                    shareCommentView.getTvRank().setText("北京市" + "第" + coach.cityRankNum + "名")
                } else {
                    shareCommentView.getTvRank().setVisibility(View.GONE)
                }
                // The coach's jiaxiao value prefixes the course text. When there are no courses,
                // it is shown on its own.
                val jiaxiao = coach.jiaxiao
                val courseList = coach.courses
                if (courseList != null && !courseList.isEmpty()) {
                    val course = courseList[0]
                    shareCommentView.getTvCourseType().setText(jiaxiao + " " + course.type + " " + course.name)
                    shareCommentView.getTvPrice().setText("￥" + course.price)
                } else {
                    shareCommentView.getTvCourseType().setText(jiaxiao)
                }

                val campaignList = coach.marketingActivityList
                if (campaignList != null && !campaignList.isEmpty()) {
                    shareCommentView.getTagsFavourable().setVisibility(View.VISIBLE)
                    val list = campaignList
                            .map { it.activityPrivilege }
                    shareCommentView.getTagsFavourable().setTagList(list)
                }

                val user = AccountManager.getInstance().getCurrentUser()
                if (user != null) {
                    shareCommentView.getTvCodeRemind()
                            .setText(user.getNickname() + "为" + coach
                                    .name.appendCoachSuffix() + "打call" +
                                    "\n长按识别二维码 和他一起学车吧")
                }
            }
        }
    }

    private fun bindPictures(size: Int, picList: List<String>) {
        // When size is 0 the range is empty. Every index is below both list lengths because size
        // is their minimum.
        for (i in 0..size - 1) {
            // Each entry of getIvList is cast to CallalinImageView so a network image can be
            // loaded into it. A view of any other type makes the cast throw.
            val pic = shareCommentView.getIvList().get(i) as CallalinImageView
            pic.setVisibility(View.VISIBLE)
            pic.loadNetworkImage(picList[i], -1)
        }
    }

    override fun getStatName(): String {
        // Returns the fixed page name that the base class requests through this override.
        return "分享评价"
    }
}
