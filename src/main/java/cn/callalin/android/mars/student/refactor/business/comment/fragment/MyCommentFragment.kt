/*
 * Shows the user's own comments for one topic and place, and lets them select comments to delete
 * or open a screen to write a new one. Loading runs through LoadCommentsRunnable, which fetches
 * and converts entries into the shared comments list, then posts a success or failure runnable
 * through MainThreadUtils.post to update the views. Each item carries callbacks back into the
 * fragment: an image tap opens a gallery, and a selection change re-evaluates the bottom button.
 * Deletion goes from a confirm dialog to DeleteCommentTask, and then to removeSelectedComments,
 * which drops the selected entries locally. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reloads the list after a send succeeds.
 */
package cn.callalin.android.mars.student.refactor.business.comment.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.View
import android.widget.TextView

import app.asynclist.BaseFragment2
import app.booking.EventStatistics
import app.comment.MyCommentAdapter
import app.dialog.ConfirmDialogFragment

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField as TrainFieldItemEntity
import cn.callalin.android.mars.student.manager.CommentManager
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.refactor.business.comment.view.CursorLoadMoreListView
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.LoginNavigator

import commentcheck.CommentSendChecker

import commentapi.CommentItemConverter
import commentapi.CommentListApi
import comment.CommentPermissionApi

import task.ApiCallback
import task.AsyncTaskRunner

import commentview.CommentView

import cn.callalin.android.core.ui.ToastUtils

class MyCommentFragment : BaseFragment2(), CommentView {

    companion object {
        /**
         * Passed to launchForResult when opening SendCommentActivity, so the hosting activity can
         * match the result of that screen.
         */
        val requestCode: Int = 1
    }

    private var commentManager: CommentManager? = null

    private var loadingView: View? = null
    private var listView: CursorLoadMoreListView? = null
    private var adapter: MyCommentAdapter? = null
    /**
     * Replaced with a new list on every load and then read by the posted runnables and the
     * selection methods. It stays null until the first load succeeds, so readers check it with
     * CollectionUtils.isEmpty first.
     */
    private var comments: MutableList<CommentItemData>? = null
    private var tvDelete: TextView? = null
    private var noDataView: CommonNoDataView? = null

    private var commentData: ExtraCommentData? = null
    private var allTagStats: List<TagStat>? = null

    private var broadcastReceiver: SendCommentBroadcastReceiver? = null
    /**
     * Both values are copied from commentData in onCreate and used for the list request and the
     * delete request. topic stays 0 when no commentData was supplied.
     */
    private var placeToken: String? = null
    private var topic: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {intent ->
            commentData = intent.getSerializable("commentData") as ExtraCommentData
            if (commentData != null) {
                topic = commentData!!.topicId
                placeToken = commentData!!.placeToken
            }
            allTagStats = intent.getSerializable("allTagStats") as List<TagStat>
        }
        adapter = MyCommentAdapter()
        commentManager = CommentManagerImpl(this)
        // The receiver is registered only when a context is available. onDestroy unregisters the
        // same instance.
        broadcastReceiver = SendCommentBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            this.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS")
            this.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL")
        }

        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(broadcastReceiver!!, intentFilter)
        }
        EventStatistics.recordEvent("", "页面-我的评价列表页")

    }

    /**
     * Each call starts a complete reload that replaces comments. The broadcast receiver also calls
     * it after a successful send, so a new comment appears without leaving the screen.
     */
    override fun onStartLoading() {
        CallalinConfig.execute(LoadCommentsRunnable(this, CommentListApi(topic, placeToken)))
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        listView = contentView.findViewById(R.id.comment_list_view) as CursorLoadMoreListView
        loadingView = contentView.findViewById(cn.callalin.android.pay.R.id.loading)
        listView!!.setAdapter(adapter)
        noDataView = findViewById(R.id.no_data) as CommonNoDataView
        tvDelete = contentView.findViewById(R.id.tv_delete) as TextView
        // This is the button's starting click action. updateDeleteButton reassigns the listener to
        // onDeleteClick once an item is selected.
        tvDelete!!.setOnClickListener { sendCommentIfLoggedIn() }
    }

    private fun onDeleteClick() {
        EventStatistics.recordEvent("", "评价-删除评价-我的评价列表页")
        showDeleteConfirm()
    }

    private fun showDeleteConfirm() {
        if (fragmentManager != null && context != null) {
            val dialog: ConfirmDialogFragment = ConfirmDialogFragment.create(null, "")
            dialog.show(fragmentManager!!, DialogShowUtils.getClassName(ConfirmDialogFragment::class.java))
            dialog.isCancelable = true
            // On confirm, the dialog is dismissed before the delete request starts.
            dialog.sureListener = View.OnClickListener {
                dialog.dismiss()
                deleteSelectedComments()
                EventStatistics.recordEvent("", "")
            }
        }
    }

    /**
     * Does nothing until a load has filled comments.
     */
    private fun deleteSelectedComments() {
        if (comments == null) return

        // Collects the dianpingId of each SELECTED item. For example, items in states SELECTED,
        // NOT_SELECT and SELECTED give two ids, and an empty result sends no request.
        val deleteComments = comments!!.filter { it.selectStateModel == SelectStateModel.SELECTED }
                .map { it.dianpingId }

        if (!CollectionUtils.isEmpty(deleteComments)) {
            AsyncTaskRunner.execute(DeleteCommentTask(deleteComments, this))
        }
    }

    /**
     * Called from DeleteCommentTask.onSuccess. It removes the same SELECTED items locally instead
     * of reloading. If nothing is left, it swaps the list for the empty view, hides the button,
     * and finishes the activity with RESULT_OK.
     */
    private fun removeSelectedComments() {
        MainThreadUtils.toast("")

        comments!!.removeAll { it.selectStateModel == SelectStateModel.SELECTED }
        if (CollectionUtils.isEmpty(comments)) {
            noDataView!!.setVisibility(View.VISIBLE)
            tvDelete!!.setVisibility(View.GONE)
            listView!!.setVisibility(View.GONE)
        }
        adapter!!.notifyDataSetChanged()
        if (CollectionUtils.isEmpty(comments) && activity != null) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.mars_student__activity_my_comment

    /**
     * Each image URL gets the suffix "!max800". The tapped index and the new list go to
     * PhotoGalleryActivity, and nothing opens when the item has no images or the fragment has no
     * context.
     */
    fun showImagePreview(commentItemData: CommentItemData, imageNumber: Int) {
        val imageList = commentItemData.images as ArrayList<String>
        if (CollectionUtils.isNotEmpty(imageList)) {
            val bigImages = ArrayList<String>()
            for (image in imageList) {
                bigImages.add("$image!max800")
            }
            if (context != null) {
                PhotoGalleryActivity.launch(context!!, imageNumber, "", bigImages, true)
            }
        }
    }

    /**
     * These CommentView callbacks have empty bodies; this screen updates its views through the
     * load runnables instead.
     */
    override fun onLoadSuccess(data: PageModuleData<CommentItemData>) {}
    override fun onLoadFailed() {}
    override fun onLoadMoreSuccess(data: PageModuleData<CommentItemData>) {}
    override fun onTrainFieldsLoaded(trainFieldItemEntityList: List<TrainFieldItemEntity>) {}
    override fun loadMoreFailed() {}
    override fun isFinishing(): Boolean = false
    override fun getStatName(): String = ""

    /**
     * Sets every item back to NOT_SELECT and greys out the button. An empty or null list is left
     * untouched.
     */
    fun resetSelection() {
        if (!CollectionUtils.isEmpty(comments)) {
            comments?.forEach { it.selectStateModel = SelectStateModel.NOT_SELECT }
            disableDeleteButton()
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Puts every item in the DISABLE state and turns the bottom button into an enabled
     * send-comment action.
     */
    fun setSelectionDisabled() {
        if (!CollectionUtils.isEmpty(comments)) {
            comments!!.forEach { it.selectStateModel = SelectStateModel.DISABLE }
            adapter!!.notifyDataSetChanged()
            tvDelete!!.isEnabled = true
            tvDelete!!.setBackgroundResource(R.drawable.bg_gradient_blue)
            tvDelete!!.text = ""
            tvDelete!!.setOnClickListener {
                sendCommentIfLoggedIn()
            }
        }
    }

    /**
     * A user who is not logged in is sent to LoginNavigator, and the send is not retried
     * afterwards.
     */
    private fun sendCommentIfLoggedIn() {
        if (context != null) {
            val accountManager = AccountManager.getInstance()
            if (!accountManager.isLogin()) {
                LoginNavigator.login(context!!)
            } else {
                sendComment()
            }
        }
    }

    private fun sendComment() {
        if (commentData != null && activity != null) {
            // CommentSendChecker decides whether sending is allowed now. When it refuses, a tip
            // string is shown instead of opening the send screen.
            if (CommentSendChecker.canSendComment()) {
                SendCommentActivity.launcher.launchForResult(activity!!, commentData!!, requestCode)
            } else {
                ToastUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip))
            }
        }
    }

    /**
     * Runs from every item's onSelectFun and after each load. With no SELECTED item, the button is
     * disabled. With at least one, it is enabled and its click leads to the delete confirmation.
     * An empty list leaves the button unchanged.
     */
    private fun updateDeleteButton() {
        if (!CollectionUtils.isEmpty(comments)) {
            val hasSelection = comments!!.any { it.selectStateModel == SelectStateModel.SELECTED }

            if (!hasSelection) {
                disableDeleteButton()
                return
            }

            tvDelete!!.setBackgroundResource(R.drawable.bg_gradient_blue)
            tvDelete!!.isEnabled = true
            tvDelete!!.text = ""
            tvDelete!!.setOnClickListener {
                onDeleteClick()
            }
        }
    }

    /**
     * The disabled look uses a plain light grey background instead of the gradient drawable.
     */
    private fun disableDeleteButton() {
        tvDelete!!.text = ""
        tvDelete!!.isEnabled = false
        tvDelete!!.setBackgroundColor(Color.LTGRAY)
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let { context ->
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager.unregisterReceiver(broadcastReceiver!!)
        }
    }

    /**
     * Declared inner so it can call onStartLoading on the enclosing fragment. A fail action only
     * shows a toast, a success action reloads the list, and any other action is ignored.
     */
    inner class SendCommentBroadcastReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action != null) {
                when (intent.action) {
                    "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL" -> MainThreadUtils.toast("")
                    "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS" -> onStartLoading()
                }
            }
        }
    }



    /**
     * Runs on whatever executor CallalinConfig.execute uses, and hands results to the main thread
     * through MainThreadUtils.post. It writes directly into the fragment's comments field.
     */
    class LoadCommentsRunnable(val fragment: MyCommentFragment, private val commentListApi: CommentListApi) : Runnable {
        override fun run() {
            try {
                val entities = commentListApi.request()
                // The list is replaced only after the request returns, so a thrown request leaves
                // the previous list in place. A null response produces an empty list.
                fragment.comments = ArrayList()

                if (entities != null) {
                    for (entity in entities) {
                        val itemData = CommentItemConverter.convert(entity)

                        // The same callbacks are attached again in LoadCommentsSuccessRunnable.
                        itemData.gridImageClickFun = { itemData, it ->
                            fragment.showImagePreview(itemData, it)
                        }

                        itemData.onSelectFun = {
                            fragment.updateDeleteButton()
                        }

                        fragment.comments?.add(itemData)
                    }
                }
                MainThreadUtils.post(LoadCommentsSuccessRunnable(this))
            } catch (e: Exception) {
                // Any exception, including one thrown during conversion, ends in the failure
                // runnable, and is logged at debug level.
                MainThreadUtils.post(LoadCommentsFailureRunnable(this))
                Log.d("Exception", e.toString())
            }

        }
    }

    class LoadCommentsSuccessRunnable(private val runable: LoadCommentsRunnable) : Runnable {
        override fun run() {

            runable.fragment.comments!!.forEach {
                // Items without a state default to NOT_SELECT, so the SELECTED checks in the
                // selection and delete methods always compare against a set value.
                val selectStatus:SelectStateModel? = it.selectStateModel ?: SelectStateModel.NOT_SELECT
                it.selectStateModel = selectStatus

                it.gridImageClickFun = {
                    it, index -> runable.fragment.showImagePreview(it, index)
                }
                it.onSelectFun = {
                    runable.fragment.updateDeleteButton()
                }
            }
            // The adapter is re-attached, the empty view hidden and the button state recomputed
            // before the new data is handed over with setData.
            runable.fragment.listView!!.adapter = runable.fragment.adapter
            runable.fragment.noDataView!!.setVisibility(View.GONE)
            runable.fragment.updateDeleteButton()

            runable.fragment.loadingView!!.visibility = View.GONE
            runable.fragment.listView!!.setVisibility(View.VISIBLE)
            runable.fragment.adapter!!.setData(runable.fragment.comments)
            runable.fragment.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Hides the loader and shows the empty view but leaves the list's visibility unchanged. Its
     * updateDeleteButton call has no effect while comments is empty.
     */
    class LoadCommentsFailureRunnable(private val runable: LoadCommentsRunnable) : Runnable {
        override fun run() {
            runable.fragment.loadingView!!.visibility = View.GONE
            ToastUtils.showToast("")
            runable.fragment.noDataView!!.setVisibility(View.VISIBLE)
            runable.fragment.updateDeleteButton()
        }
    }

    /**
     * request sends the selected ids with placeToken and with topic as a string. onSuccess then
     * removes those same SELECTED items from the local list.
     */
    class DeleteCommentTask(private val ids: List<Long>, private val fragment: MyCommentFragment) : ApiCallback<Boolean>() {
        override fun request(): Boolean? {
            return CommentPermissionApi().deleteComments(ids, fragment.placeToken, fragment.topic.toString())
        }
        override fun onSuccess(b: Boolean?) {
            fragment.removeSelectedComments()
        }
    }
}
