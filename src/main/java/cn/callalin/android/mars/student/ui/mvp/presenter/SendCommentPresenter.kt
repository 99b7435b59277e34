/*
 * Drives the write-a-comment screen for a school, coach or other place: star rating, text, images,
 * tags and praise rows, then submission. bindComment sets the titles, wires the listeners and
 * fetches per-score tag lists in the background. Changing the rating swaps which tag list the tag
 * grid shows. Pressing send first asks the server through canComment, then validates locally,
 * builds a CommentSendPost and saves it on a background task. A saved id finishes the current
 * activity with a result, sends a local broadcast, starts CommentSendService and opens sharing;
 * picked images come back through setSelectedImages.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.student.manager.service.CommentSendService
import cn.callalin.android.mars.student.manager.to.CommentSendPost
import cn.callalin.android.mars.student.refactor.business.comment.model.MoreCommentModel
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStatListModel
import cn.callalin.android.mars.student.refactor.business.comment.view.FragmentSendCommentView
import cn.callalin.android.mars.student.refactor.common.utils.NavigationHelper
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.adapter.SelectImageAdapter
import cn.callalin.android.mars.student.ui.adapter.SendCommentTagAdapter
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.TextAdUIConfig
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseModel
import app.rating.RatingBarAction
import app.booking.EventStatistics
import comment.CommentPlace
import comment.CommentPermissionApi
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.core.ui.ToastUtils
import em.CommentSendStore
import eo.CommentPreference
import com.quarador.jiakao.android.utils.EventTracker as EventLogger
import cn.callalin.android.mars.student.refactor.common.utils.containsText
import com.alibaba.fastjson.JSON
import java.util.Date

/**
 * Presenter for FragmentSendCommentView; sendStatus handles the rating click and decides whether
 * the comment text and the image list are valid.
 */
class SendCommentPresenter(view: FragmentSendCommentView, val fragment: SendCommentFragment,private var sendStatus:RatingBarAction) : BasePresenter2<FragmentSendCommentView, BaseModel>(view) {


    /**
     * Set once a post has been built; while it is true, later submit attempts only show a toast
     * and stop.
     */
    private var submitting = false

    /**
     * Ad slot id passed to AdOptions.Builder in loadAd.
     */
    val adId = 221

    /**
     * Per-score tag lists from the background fetch; null until that fetch succeeds, so
     * updateTagsByScore does nothing before then.
     */
    private var tagStatListModel: TagStatListModel? = null

    /**
     * Written by collectTags during submit and read later by shareComment, so the share shows the
     * same tags that were posted.
     */
    private var selectedTags: List<TagStat>? = null

    private val imageAdapter = SelectImageAdapter()
    private val tagAdapter = SendCommentTagAdapter()

    /**
     * Handed to imageAdapter as its data, so changing this list and then calling
     * notifyDataSetChanged redraws the grid; picked images come first and the add-image entry
     * comes after them.
     */
    private val dataList = arrayListOf<SelectImageModel>()

    /**
     * Event names given to JifenEvent in trackSubmitAndReward.
     */
    private val coachEventName = "dpjl" //教练点评积分事件
    private val schoolEventName = "dpjx" //驾校点评积分事件

    /**
     * Filled by addPraiseComment during submit and serialized into the post.
     */
    private var moreComments = arrayListOf<MoreCommentModel>()

    /**
     * Set in bindComment; it chooses which praise keys collectPraises reads.
     */
    private var isSchool = true

    /**
     * The add-image entry goes into dataList before the adapter gets the list, so the grid shows
     * the add cell at once; images use 4 columns and tags use 3.
     */
    init {
        dataList.add(createAddImageModel())
        view.recyclerView.adapter = imageAdapter
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 4)
        imageAdapter.data = dataList
        view.tagRecyclerView.adapter = tagAdapter
        view.tagRecyclerView.layoutManager = GridLayoutManager(view.context, 3)
    }

    override fun bind(model: BaseModel?) {
        // A null model passes the cast and bindComment then does nothing; a model of any other
        // type throws ClassCastException.
        bindComment(model as ExtraCommentData?)
    }

    /**
     * On a null argument nothing is wired: no ad, no listeners, no tag fetch.
     */
    fun bindComment(extraCommentData: ExtraCommentData?) {
        extraCommentData?.let {
            loadAd()
            sendStatus.onRatingClick(fragment, view.ratingBar)
            // Only an exact SCHOOL place token counts as a school; coach, training field and
            // sparring all take the coach titles.
            isSchool = CommentPlace.SCHOOL == extraCommentData.placeToken
            if (isSchool)
                setupSchoolTitles(extraCommentData)
            else
                setupCoachTitles(extraCommentData)

            // Each rating change replaces the tag grid with the list for that score.
            view.ratingBar.setOnRatingChangeListener(object : CustomRatingBar.OnRatingChangeListener {
                override fun onRatingChanged(currentRating: Int) {
                    updateTagsByScore(currentRating)
                }
            })

            // Shows a live character count; for example 12 characters give "12/300". Nothing here
            // stops input past 300.
            view.edtContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        val length = s.toString().length
                        val str = "$length/300"
                        view.tvRemind.text = str
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // Tracking happens on every tap; submission only follows once canComment returns true.
            view.tvSend.setOnClickListener {
                trackPublishClick(extraCommentData)
                loadTagList(extraCommentData)
            }
            tagAdapter.setOnItemClickListener(object : ItemClickListener<TagStat>{
                override fun onItemClick(model: TagStat) {
                    model.apply {
                        onTagClick(model)
                    }
                }

                // Selection is stored on the TagStat objects themselves. A tag missing from the
                // adapter's current list is ignored, and after a rating change swaps in another
                // list, tags picked on the old list are no longer seen by collectTags.
                fun onTagClick(model: TagStat) {
                    val data = tagAdapter.data
                    if (CollectionUtils.isEmpty(data) || !data.contains(model)) {
                        return
                    }

                    model.isSelected = !model.isSelected

                    tagAdapter.notifyDataSetChanged()
                }

            })

            // request builds the tag list through CommentPermissionApi, and its result is handed
            // to onSuccess.
            AsyncTaskRunner.run(object : ApiCallback<Any?>() {
                override fun onSuccess(result: Any?) {
                    updateTags(result as TagStatListModel?)
                }

                override fun request(): Any? {
                    return fetchTagList()
                }

                internal fun fetchTagList(): TagStatListModel {
                    val commentPermissionApi = CommentPermissionApi()
                    return commentPermissionApi.getTagList2(extraCommentData.placeToken)
                }

                // If the user rated before the tags arrived, the tags for the current rating are
                // shown now; otherwise the rating listener shows them later.
                internal fun updateTags(tagStatListModel: TagStatListModel?) {
                    this@SendCommentPresenter.tagStatListModel = tagStatListModel
                    if (view.ratingBar.currentRating > 0) {
                        updateTagsByScore(view.ratingBar.currentRating)
                    }
                }
            })
        }
    }

    private fun loadAd() {
        val options = AdOptions.Builder(adId).build()
        val textAdUIConfig = TextAdUIConfig()
        textAdUIConfig.paddingLeftInDp = 10
        textAdUIConfig.paddingTopInDp = 15
        textAdUIConfig.paddingBottomInDp = 15
        options.uiConfig = textAdUIConfig
        options.style = AdOptions.Style.TEXT
        AdManager.getInstance().loadAd(view.adView, options, null)
    }

    /**
     * Despite its name, this only asks canComment whether the topic may be commented on. Only a
     * true result leads to submitComment; false or null ends silently.
     */
    private fun loadTagList(extraCommentData: ExtraCommentData) {
        AsyncTaskRunner.run(object : ApiCallback<Any?>() {
            internal fun onSuccess2(postCommentSuccess: Boolean?) {
                if (postCommentSuccess != null && postCommentSuccess) {
                    submitComment(extraCommentData)
                }
            }

            override fun onSuccess(result: Any?) {
                onSuccess2(result as Boolean?)
            }

            override fun request(): Boolean {
                val commentPermissionApi = CommentPermissionApi()
                return  commentPermissionApi.canComment(extraCommentData.placeToken, extraCommentData.topicId.toString())
            }
        })

    }

    /**
     * Only school and coach places record a publish event; any other place records nothing.
     */
    private fun trackPublishClick(extraCommentData: ExtraCommentData) {
        if (CommentPlace.SCHOOL == extraCommentData.placeToken) {
            EventStatistics.recordEvent("jiaxiao201605", "评价-驾校-发表")
        } else if (CommentPlace.COACH == extraCommentData.placeToken) {
            EventStatistics.recordEvent("jiaxiao201605", "评价-教练-发表")
        }
    }


    /**
     * 提交评论
     */
    private fun submitComment(extraCommentData: ExtraCommentData) {
        // Dismisses the loading indicator on the current activity before any check, so it is
        // cleared on every exit path below.
        ToastUtils.dismissLoading(CallalinConfig.getCurrentActivity());
        // A rating of 0 means no star was chosen.
        if (view.ratingBar.currentRating == 0) {
            MainThreadUtils.toast("亲，请对评分项进行评分")
            return
        }

        // A false result from sendStatus ends submission here with nothing more done.
        if (!sendStatus.isCommentValid(view.edtContent.text.toString())) {
            return
        }

        val imagePaths = collectImagePaths()
        if (!sendStatus.isImageListValid(imagePaths)) {
            return
        }

        // The duplicate check comes after validation, so a rejected attempt does not set the flag.
        if (submitting) {
            MainThreadUtils.toast("请不要点评太频繁哦～")
            return
        }

        submitting = true

        // True when this topic equals the topic id held by CommentPreference; it is sent as
        // studentDianping.
        val isSelection = extraCommentData.topicId == CommentPreference.getTopicId()

        val commentSendPost = CommentSendPost()
        commentSendPost.userId = AccountManager.getInstance().currentUser.callalinId
        commentSendPost.authToken = AccountManager.getInstance().currentUser.authToken

        commentSendPost.parentPlaceToken = extraCommentData.parentPlaceToken
        commentSendPost.placeToken = extraCommentData.placeToken
        commentSendPost.parentTopic = extraCommentData.parentTopicId
        commentSendPost.topic = extraCommentData.topicId
        // The trim drops leading and trailing characters at or below space, control characters
        // included.
        commentSendPost.content = view.edtContent.text.toString().trim { it <= ' ' }
        commentSendPost.studentDianping = isSelection
        commentSendPost.anonymity = false
        // The single rating fills all three scores and avgScore; for example 4 stars gives 4, 4, 4
        // and an average of 4.
        commentSendPost.score1 = view.ratingBar.currentRating
        commentSendPost.score2 = view.ratingBar.currentRating
        commentSendPost.score3 = view.ratingBar.currentRating

        collectTags(commentSendPost)

        commentSendPost.avgScore = view.ratingBar.currentRating

        // images is left unset when no image was picked; otherwise it holds a JSON array of paths,
        // such as ["a.jpg","b.jpg"].
        if (CollectionUtils.isNotEmpty(imagePaths)) {
            commentSendPost.images = JSON.toJSONString(imagePaths)
        }

        // Cleared before collecting, so each attempt posts only the praise rows selected right
        // now.
        moreComments.clear()

        collectPraises(commentSendPost)

        // saveComment runs in the background; reward and tracking below run straight away without
        // waiting for the save result.
        saveComment(commentSendPost,extraCommentData)

        trackSubmitAndReward(extraCommentData)
    }

    /**
     * 收集点评优点
     */
    private fun collectPraises(commentSendPost: CommentSendPost) {
        // A school reads three praise rows; a coach reads only two, matching setupCoachTitles,
        // which hides praise3.
        if (isSchool) {    //是驾校，收集驾校的点评
            view.praise1.llSelect.apply {
                addPraiseComment(this, MoreCommentModel().apply {
                    key = MoreCommentModel.Key.JIAOXUEFUWU
                })
            }
            view.praise2.llSelect.apply {
                addPraiseComment(this, MoreCommentModel().apply {
                    key = MoreCommentModel.Key.HUANJINGSHESHI
                })
            }
            view.praise3.llSelect.apply {
                addPraiseComment(this, MoreCommentModel().apply {
                    key = MoreCommentModel.Key.XUECHESUDU
                })
            }
        } else {    //教练，收集教练点评
            view.praise1.llSelect.apply {
                addPraiseComment(this, MoreCommentModel().apply {
                    key = MoreCommentModel.Key.JIAOXUETAIDU
                })
            }
            view.praise2.llSelect.apply {
                addPraiseComment(this, MoreCommentModel().apply {
                    key = MoreCommentModel.Key.JIAOXUEJISHU
                })
            }
        }

        // Each collected praise is also recorded as an event, with its value under "str1".
        if (CollectionUtils.isNotEmpty(moreComments)) {
            commentSendPost.moreComments = JSON.toJSONString(moreComments)

            for (comment in moreComments) {
                val params = HashMap<String, Any>()
                params["str1"] = comment.value.value
                if (isSchool) {

                    EventStatistics.recordEventWithCommon("jiaxiao201605", "评价-驾校标签-" + comment.key.keyName, params)
                } else {

                    EventStatistics.recordEventWithCommon("jiaxiao201605", "评价-教练标签-" + comment.key.keyName, params)
                }
            }
        }
    }

    /**
     * A negative lastSelectPosition means nothing was chosen, so the row is skipped. Position 0
     * maps to ZAN, 1 to YIBAN and 2 to CHA; any other non-negative position, such as 5, falls back
     * to ZAN.
     */
    private fun addPraiseComment(selectLinearLayout: SelectLinearLayout, moreCommentModel: MoreCommentModel) {
        if (selectLinearLayout.lastSelectPosition >= 0) {
            moreCommentModel.value = when (selectLinearLayout.lastSelectPosition) {
                0 -> MoreCommentModel.Value.ZAN
                1 -> MoreCommentModel.Value.YIBAN
                2 -> MoreCommentModel.Value.CHA
                else -> MoreCommentModel.Value.ZAN
            }
            moreComments.add(moreCommentModel)
        }
    }

    /**
     * 用户行为追踪和奖励追踪
     */
    private fun trackSubmitAndReward(extraCommentData:ExtraCommentData) {
        // Stores the current time as the last comment date before any tracking.
        CommentPreference.setLastCommentDate(Date())
        trackEvent("提交", extraCommentData)

        // The else branch also covers training field and sparring places, under the coach label.
        if (CommentPlace.SCHOOL == extraCommentData.placeToken) {
            EventStatistics.recordEvent("jiaxiao201605","我的驾校详情页-写点评-发表点评")
        }else
            EventStatistics.recordEvent("jiaxiao201605","我的教练详情页-写点评-发表点评")

        // A training field earns the same points event as a school. Sparring and any other place
        // get no points event.
        if (CommentPlace.SCHOOL == extraCommentData.placeToken || CommentPlace.TRAINING_FIELD == extraCommentData.placeToken) {
            val event = JifenEvent()
            event.setEventName(schoolEventName)
            JifenManager.getInstance().addEvent(event)
        } else if (CommentPlace.COACH == extraCommentData.placeToken) {
            val event = JifenEvent()
            event.setEventName(coachEventName)
            JifenManager.getInstance().addEvent(event)
        }
    }

    /**
     * 保存数据
     */
    private fun saveComment(post: CommentSendPost, extraCommentData: ExtraCommentData) {
        // request saves the post through CommentSendStore and returns the saved id. A failure in
        // recordComment is only printed, and the id is still returned, so a failed recordComment
        // does not block the save flow.
        AsyncTaskRunner.run(object : ApiCallback<Any?>() {
            internal fun onSuccess2(l: Long?) {
                // A null id ends quietly. A non-null id sets RESULT_OK with the comment data,
                // finishes the current activity, broadcasts on
                // SendCommentActivity.launcher.commentKey, starts CommentSendService with that id
                // and then opens sharing.
                if (l != null) {
                    val intent = Intent()
                    intent.putExtra("extra_comment_data", extraCommentData)
                    CallalinConfig.getCurrentActivity().setResult(Activity.RESULT_OK, intent)
                    CallalinConfig.getCurrentActivity().finish()

                    val broadIntent = Intent(SendCommentActivity.launcher.commentKey)
                    val localBroadcastManager = LocalBroadcastManager.getInstance(view.context)
                    localBroadcastManager.sendBroadcast(broadIntent)

                    CommentSendService.start(view.context, l)

                    shareComment(extraCommentData)
                }
            }

            override fun onSuccess(result: Any?) {
                onSuccess2(result as Long?)
            }

            override fun request(): Any? {
                val id = CommentSendStore.getInstance().save(post)
                try {
                    CommentPermissionApi().recordComment(extraCommentData.placeToken, extraCommentData.topicId.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    return id
                }

                return id
            }
        })
    }


    /**
     * 收集标签
     */
    private fun collectTags(commentSendPost: CommentSendPost) {
        // If the adapter has no tags, selectedTags keeps whatever value it held before.
        if (tagAdapter.data == null || CollectionUtils.isEmpty(tagAdapter.data)) {
            return
        }
        // When nothing is selected, selectedTags becomes an empty list and tags on the post stay
        // unset; for example, selected keys k1 and k2 are sent as "k1,k2".
        selectedTags = tagAdapter.data.filter {
            it.isSelected
        }
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            val tags = ArrayList<String>()
            for (tagStat in selectedTags!!) {
                tags.add(tagStat.key)
            }
            commentSendPost.tags = StringUtils.join(tags, ",")
        }
    }

    /**
     * 分享点评内容
     */
    private fun shareComment(extraCommentData: ExtraCommentData) {
        // Rating and text are read from the view again here, after the save has succeeded.
        val score = view.ratingBar.currentRating
        val commentView = ShareCommentModel().apply {
            content = view.edtContent.text.toString().trim { it <= ' ' }
            id = extraCommentData.topicId
        }

        // dataList normally holds the add-image entry, so this usually runs; picList may then be
        // an empty list.
        if (CollectionUtils.isNotEmpty(dataList)) {
            commentView.picList = collectImagePaths()
        }

        commentView.score = score
        commentView.isSchool = CommentPlace.SCHOOL == extraCommentData.placeToken
        commentView.name = extraCommentData.name
        commentView.tagList = selectedTags
        NavigationHelper.handleShareComment(score, view.context, commentView)
    }

    /**
     * Only training field, coach and sparring pages log here; a school place logs nothing.
     */
    private fun trackEvent(s: String, extraCommentData: ExtraCommentData) {
        if (CommentPlace.TRAINING_FIELD == extraCommentData.placeToken) {
            EventLogger.onEvent("训练场写点评页-$s")
        } else if (CommentPlace.COACH == extraCommentData.placeToken) {
            EventLogger.onEvent("教练写点评页-$s")
        } else if (CommentPlace.SPARRING == extraCommentData.placeToken) {
            EventLogger.onEvent("陪练写点评页-$s")
        }
    }

    /**
     * 收集图片资源
     */
    private fun collectImagePaths(): ArrayList<String> {
        // Keeps only picked images that have a path, so the add entry is dropped; for example
        // [image a, image with null path, add] gives [a].
        val imagePaths = ArrayList<String>()
        if (CollectionUtils.isNotEmpty(dataList)) {
            var item = dataList.filter {
                it.type == SelectImageModel.TYPE_ITEM
            }
            for (model in item) {
                model.imagePath?.let {
                    imagePaths.add(it)
                }
            }
        }
        return imagePaths
    }

    /**
     * 创建添加图片item
     */
    private fun createAddImageModel(): SelectImageModel {
        // Tapping this entry runs startToSelectImageActivity.
        return SelectImageModel().apply {
            type = SelectImageModel.TYPE_ADD
            addFun = this@SendCommentPresenter::startToSelectImageActivity
        }
    }

    /**
     * 是教练的标题
     */
    private fun setupCoachTitles(extraCommentData: ExtraCommentData) {
        // A coach name not containing 教练 gets it appended, so "X" shows as "X教练".
        view.name.text = if (extraCommentData.name.containsText("教练"))
            extraCommentData.name
        else
            extraCommentData.name + "教练"
        view.praise1.tvTitle.text = "教学态度"
        view.praise2.tvTitle.text = "教学技术"
        // Hiding praise3 matches collectPraises, which reads only two rows for a coach.
        view.praise3.visibility = View.GONE
    }

    /**
     * 是驾校的标题
     */
    private fun setupSchoolTitles(extraCommentData: ExtraCommentData) {
        view.name.text = extraCommentData.name
        view.praise1.tvTitle.text = "教学服务"
        view.praise2.tvTitle.text = "环境设施"
        view.praise3.tvTitle.text = "学车速度"
    }

    /**
     * 根据分数更新标签
     */
    private fun updateTagsByScore(score: Int) {

        // Tag lists match the rating: rating 1 uses score1, and rating 4 uses score4. Any rating
        // of 5 or more, or below 1, falls to score5. If the tags have not loaded yet, nothing
        // changes.
        tagStatListModel?.run {
            when (score) {
                1 -> setTagData(score1)
                2 -> setTagData(score2)
                3 -> setTagData(score3)
                4 -> setTagData(score4)
                else -> setTagData(score5)
            }
        }
    }

    /**
     * A null list leaves the tags already shown in place.
     */
    private fun setTagData(tagList: List<TagStat>?) {
        tagList?.run {
            tagAdapter.data = this
        }
    }

    /**
     * 跳转到选择图片页面
     */
    private fun startToSelectImageActivity() {
        // Sends the paths already picked and a limit of 9; the fragment receives the result under
        // REQUEST_CODE_SELECT_IMAGE.
        val images = ArrayList<String>()
        val items = dataList.filter {
            it.type == SelectImageModel.TYPE_ITEM
        }
        for (model in items) {
            model.imagePath?.let {
                images.add(it)
            }
        }
        val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
        intent.putExtra("image_select_count", 9)
        intent.putExtra("image_selected", images)
        fragment.startActivityForResult(intent, SendCommentFragment.REQUEST_CODE_SELECT_IMAGE)
    }

    /**
     * 跳转回来后设置数据
     */
    fun setSelectedImages(selectedImagePaths: ArrayList<String>?) {
        // A null result, such as a cancelled pick, leaves the list untouched. Otherwise the whole
        // list is rebuilt from the returned paths, each path gets deleteImage as its delete
        // action, and the add entry is placed last.
        if (selectedImagePaths != null) {
            dataList.clear()
            for (path in selectedImagePaths) {
                val model = SelectImageModel()
                model.type = SelectImageModel.TYPE_ITEM
                model.deleteFun = this::deleteImage
                model.imagePath = path
                dataList.add(model)
            }
            dataList.add(createAddImageModel())
            updateImageRemind()
            imageAdapter.notifyDataSetChanged()
        }

    }

    /**
     * 删除图片item
     */
    private fun deleteImage(it: SelectImageModel) {
        // Removes the item, then refreshes the reminder and the grid.
        dataList.remove(it)
        updateImageRemind()
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * 根据是否已选图片切换图片提示的显示
     */
    private fun updateImageRemind() {
        // A size above 1 means at least one picked image sits beside the add entry; a list of only
        // [add] has size 1 and shows the reminder.
        if (dataList.size > 1) {
            view.llImageRemind.visibility = View.GONE
        } else {
            view.llImageRemind.visibility = View.VISIBLE
        }
    }

}
