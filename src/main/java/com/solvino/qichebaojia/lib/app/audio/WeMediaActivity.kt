/*
 * Shows one media account's page as a single RecyclerView: an info card, a "节目列表" header, one row
 * per audio and a load-more row at the end. launch passes the account id and optional name as
 * extras, which initVariables reads and verityVariables checks. initData asks WeMediaPresenter for
 * the account info and the first page of audio, and the presenter answers through the IWeMediaView
 * callbacks below. The info and first-page callbacks both store their result and call
 * rebuildModel, which recreates the shared items list that the adapter draws. Later pages skip
 * that rebuild and are inserted straight into items, just before the load-more row.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioItem
import com.solvino.qichebaojia.lib.app.audio.item.AudioViewBinder
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaInfoItem
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaInfoViewBinder
import com.solvino.qichebaojia.lib.app.audio.presenter.WeMediaPresenter
import com.solvino.qichebaojia.lib.app.audio.view.IWeMediaView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderItem
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderViewBinder
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.widget.loadview.LoadView
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 媒体号页面
 */
class WeMediaActivity : BaseActivity(), IWeMediaView {

    companion object {
        private val EXTRA_MEDIA_ID = "media_id"
        private val EXTRA_MEDIA_NAME = "media_name"

        /**
         * Does nothing when context is null. FLAG_ACTIVITY_NEW_TASK is added only for a
         * non-Activity context, because Android requires it to start an activity from outside an
         * activity.
         */
        @JvmStatic
        fun launch(context: Context?, mediaId: Long, mediaName: String?) {
            if (context == null) return
            val intent = Intent(context, WeMediaActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_ID, mediaId)
            if (mediaName != null) {
                intent.putExtra(EXTRA_MEDIA_NAME, mediaName)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    override fun getStatName(): String {
        return "音频自媒体主页"
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    //Datas
    private var weMediaId: Long = 0
    private var weMediaName: String? = null
    private val items = Items(10)

    //Views
    private lateinit var recyclerView: RecyclerView

    //Variables
    private val adapter = MultiTypeAdapter(items)
    private val headerItem = HeaderItem("节目列表", null, true, false)
    private val loadMoreItem = LoadMoreItem()
    private var audioList: MutableList<Audio>? = null
    private var infoItem: WeMediaInfoItem? = null

    //Presenter
    private lateinit var weMediaPresenter: WeMediaPresenter

    override fun initContentView(): Int {
        return R.layout.mcbd__single_recycler_view
    }

    override fun initVariables(bundle: Bundle) {
        // If the extra is missing, the id stays 0, and verityVariables then reports it as invalid.
        weMediaId = bundle.getLong(EXTRA_MEDIA_ID, weMediaId)
        weMediaName = bundle.getString(EXTRA_MEDIA_NAME, null)
    }

    /**
     * Only a positive id counts as valid, so 0 and negative ids are refused.
     */
    override fun verityVariables(): Boolean {
        return weMediaId > 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (weMediaName != null) {
            // This title comes from the extra and is replaced by the fetched name in
            // onGetWeMediaInfo.
            setTitle(weMediaName!!)
        }
        // The presenter is lateinit, so it must be set here before initData or the scroll listener
        // use it.
        weMediaPresenter = WeMediaPresenter()
        weMediaPresenter.setView(this)

        recyclerView = findViewById(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)

        //registerItems
        adapter.register(HeaderItem::class.java, HeaderViewBinder())
        adapter.register(WeMediaInfoItem::class.java, WeMediaInfoViewBinder())
        adapter.register(AudioItem::class.java, AudioViewBinder(this))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())

        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // A request starts only once scrolling has stopped and the load-more row allows
                // it. The row is then marked ON_LOADING and redrawn.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreItem.canLoadMore()) {
                    //load more
                    weMediaPresenter.getMoreAudio(weMediaId)
                    loadMoreItem.setStatus(LoadView.Status.ON_LOADING)
                    // indexOf returns -1 until the first rebuildModel adds the row, so the redraw
                    // is skipped in that case.
                    val position = items.indexOf(loadMoreItem)
                    val size = items.size
                    if (position >= 0 && size > position) {
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        })
    }

    override fun initData() {
        weMediaPresenter.getWeMediaInfo(weMediaId)
        weMediaPresenter.getAudio(weMediaId)
    }

    /**
     * Row order is the info card if present, the header and audio rows only when at least one
     * audio exists, and the load-more row, which is always added. For example, info plus 3 audios
     * gives 6 rows. The second AudioItem argument is false only for the last audio (index 2 of 3).
     */
    private fun rebuildModel() {
        items.clear()
        if (infoItem != null) {
            items.add(infoItem!!)
        }
        if (audioList != null && audioList!!.size > 0) {
            items.add(headerItem)
            items.addAll(audioList!!.mapIndexed { index, audio ->
                AudioItem(audio, index != audioList!!.size - 1, true, "点击节目列表")
            })
        }
        items.add(loadMoreItem)
        // The whole list was replaced, so every row is redrawn rather than notifying changed
        // ranges.
        adapter.notifyDataSetChanged()
    }

    /**
     * Session, playback-state and metadata changes each redraw all rows; the code does not track
     * which row the change concerns.
     */
    override fun onMediaSessionConnected() {
        adapter.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter.notifyDataSetChanged()
    }

    /**
     * The more-pages flag is kept on the load-more row, which is redrawn if it is already in the
     * list.
     */
    override fun hasMorePage(hasMore: Boolean) {
        loadMoreItem.setHasMore(hasMore)
        val position = items.indexOf(loadMoreItem)
        val size = items.size
        if (position >= 0 && size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onGetWeMediaInfo(weMedia: WeMedia) {
        weMediaName = weMedia.name
        setTitle(weMedia.name)

        // Only the info request moves the page-level load view to HAS_DATA, or to ERROR and
        // NO_NETWORK in the handlers below.
        loadView.setStatus(LoadView.Status.HAS_DATA)
        infoItem = WeMediaInfoItem(weMedia)
        rebuildModel()
    }

    override fun onGetWeMediaInfoError(errorCode: Int, msg: String?) {
        loadView.setStatus(LoadView.Status.ERROR)
    }

    override fun onGetWeMediaInfoNetError(msg: String?) {
        loadView.setStatus(LoadView.Status.NO_NETWORK)
    }

    override fun onGetAudioList(audioList: MutableList<Audio>?) {
        this.audioList = audioList
        rebuildModel()
    }

    /**
     * A failed first page still rebuilds with any earlier audioList, so the info card and
     * load-more row appear.
     */
    override fun onGetAudioListError(errorCode: Int, msg: String?) {
        rebuildModel()
    }

    override fun onGetAudioListNetError(msg: String?) {
        rebuildModel()
    }

    override fun onGetMoreAudioList(list: MutableList<Audio>?) {
        // A new page is appended to the model only when a first page exists, so it is dropped
        // after a failed first load.
        if (this.audioList != null && list != null) {
            this.audioList!!.addAll(list)
        }
        // The new page's rows go right before the load-more row.
        val position = items.indexOf(loadMoreItem)
        val size = items.size
        if (position >= 0 && size > position) {
            if (this.audioList != null && list != null) {
                // The last-row flag is computed within this page only. For example, with rows
                // [info, header, a0, a1, loadMore], a 2-item page goes in at positions 4 and 5,
                // and loadMore moves to 6.
                val addedItems = list.mapIndexed { index, audio ->
                    AudioItem(audio, index != list.size - 1, true, "点击节目列表")
                }
                items.addAll(position, addedItems)
                adapter.notifyItemRangeInserted(position, addedItems.size)
            }

        }
    }

    /**
     * The load-more row shows the failure. The error and no-network handlers differ only in the
     * status they set.
     */
    override fun onGetMoreAudioListError(errorCode: Int, msg: String?) {
        loadMoreItem.setStatus(LoadView.Status.ERROR)
        val position = items.indexOf(loadMoreItem)
        val size = items.size
        if (position >= 0 && size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onGetMoreAudioListNetError(msg: String?) {
        loadMoreItem.setStatus(LoadView.Status.NO_NETWORK)
        val position = items.indexOf(loadMoreItem)
        val size = items.size
        if (position >= 0 && size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Shows the load view again and repeats both initial requests, reusing the same id.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

}
