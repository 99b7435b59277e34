/*
 * Shows an audio home screen as one RecyclerView list built from three presenter results: a
 * we-media strip, recommended audio and recently updated audio, with a load-more footer at the
 * end. initViews registers the row binders and creates the presenter, and initData then requests
 * all three lists. Each callback stores its list and calls rebuildModel, which clears and refills
 * the shared Items list in a fixed order. Later pages of recent audio are inserted in place ahead
 * of the footer. The footer's status is set when an idle scroll starts a request and when a paging
 * request fails, and its hasMore flag comes from the presenter.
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
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioItem
import com.solvino.qichebaojia.lib.app.audio.item.AudioViewBinder
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaListItem
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaListViewBinder
import com.solvino.qichebaojia.lib.app.audio.presenter.AudioHomePresenter
import com.solvino.qichebaojia.lib.app.audio.view.IAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderItem
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderViewBinder
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.widget.loadview.LoadView

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class AudioHomeActivity : BaseActivity(), IAudioHomeView {
    private lateinit var vModelComment: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: AudioHomePresenter
    private var weMediaListItem: WeMediaListItem? = null
    private var recommendList: List<Audio>? = null
    private var recentList: MutableList<Audio>? = null
    /**
     * The adapter wraps this same Items instance, so every edit to items changes the adapter's
     * data directly and has to be followed by a notify call.
     */
    private var items = Items(10)
    private var adapter = MultiTypeAdapter(items)
    private var recommendHeaderItem = HeaderItem("音频推荐", null, true, false)
    private var recentHeaderItem = HeaderItem("最近更新", null, true, false)
    /**
     * A single footer instance is appended by every rebuild; its position is looked up with
     * indexOf before each rebind because the rows before it change in number.
     */
    private var loadMoreItem = LoadMoreItem()

    override fun initContentView(): Int {
        return R.layout.mcbd__audio_home_activity
    }

    override fun initVariables(savedInstanceState: Bundle?) {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("大咖说车")
        vModelComment = findViewById(R.id.layout_audio_home_model_comment)
        recyclerView = findViewById(R.id.rv_audio_home_list)

        vModelComment.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this, "点击车型点评")
            SerialAudioHomeActivity.launch(it.context)
        }

        // Each item class that rebuildModel or paging puts into items has its binder registered
        // here, before the adapter is attached.
        adapter.register(HeaderItem::class.java, HeaderViewBinder())
        adapter.register(WeMediaListItem::class.java, WeMediaListViewBinder(this))
        adapter.register(AudioItem::class.java, AudioViewBinder(this))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // The check runs whenever scrolling settles, at any position, and canLoadMore alone
                // gates the request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    if (loadMoreItem.canLoadMore()) {
                        presenter.getMoreRecent()
                        loadMoreItem.status = LoadView.Status.ON_LOADING
                        // The footer is rebound only while it is in the list; before the first
                        // rebuild indexOf gives -1 and nothing is notified.
                        items.indexOf(loadMoreItem).also {
                            val size = items.size
                            if (it >= 0 && size > it)
                                adapter.notifyItemChanged(it)
                        }
                    }
            }
        })

        // presenter is lateinit, so it must be assigned here before initData or the scroll
        // listener call it.
        presenter = AudioHomePresenter().apply {
            setView(this@AudioHomeActivity)
        }
    }

    override fun initData() {
        presenter.getWeMediaList()
        presenter.getRecommend()
        presenter.getRecent()
    }

    /**
     * A refresh shows the load view again and reissues all three requests.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }


    /**
     * Session, playback and metadata events rebind every row instead of locating the affected
     * ones.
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


    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun getStatName(): String {
        return "大咖说车页"
    }

    /**
     * Each of the three first-load callbacks calls this, so the list is redrawn whenever any one
     * of them arrives. In an audio section, only the last row gets false as the second AudioItem
     * argument. For example, 3 recommended and 2 recent audios with no visible we-media item give
     * header, 3 rows, header, 2 rows and the footer, which is 8 items.
     */
    private fun rebuildModel() {
        items.clear()

        weMediaListItem?.let {
            if (it.shouldShow())
                items.add(it)
        }

        if (CollectionUtils.isNotEmpty(recommendList)) {
            items.add(recommendHeaderItem)
            recommendList?.also { list ->
                list.mapIndexed { index, audio ->
                    AudioItem(audio, index != list.size - 1, false, "点击音频推荐")
                }.also {
                    items.addAll(it)
                }
            }
        }
        if (CollectionUtils.isNotEmpty(recentList)) {
            items.add(recentHeaderItem)
            recentList?.also { list ->
                list.mapIndexed { index, audio ->
                    AudioItem(audio, index != list.size - 1, false, "点击最近更新")
                }.also {
                    items.addAll(it)
                }
            }
        }
        items.add(loadMoreItem)
        adapter.notifyDataSetChanged()
    }

    override fun onGetWeMediaList(weMediaList: List<WeMedia>?) {
        weMediaListItem = WeMediaListItem(weMediaList)
        rebuildModel()
    }

    override fun onGetRecommendAudioList(recommendAudioList: List<Audio>?) {
        recommendList = recommendAudioList
        rebuildModel()
    }

    override fun onGetAudioList(audioList: MutableList<Audio>?) {
        recentList = audioList
        rebuildModel()
        getLoadView().also {
            it.status = when {
                // A size of 1 means only the footer is left. Any visible we-media item or
                // recommended audio also counts, so an empty recent list can still give HAS_DATA.
                items.size <= 1 -> LoadView.Status.NO_DATA
                else -> LoadView.Status.HAS_DATA
            }
        }
    }

    override fun onGetAudioListError(errorCode: Int, msg: String?) {
        getLoadView().also {
            it.status = LoadView.Status.ERROR
        }
    }

    override fun onGetAudioListNetError(msg: String?) {
        getLoadView().also {
            it.status = LoadView.Status.NO_NETWORK
        }
    }

    override fun onGetMoreAudioList(audioList: MutableList<Audio>?) {
        // An empty or null page returns here, and the footer keeps its current status.
        if (CollectionUtils.isEmpty(audioList))
            return
        // recentList is the same list received in onGetAudioList, so adding the page to it keeps
        // those audios when rebuildModel runs again.
        recentList?.also {
            if (audioList != null)
                it.addAll(audioList)
        }
        // new items go right before the load-more footer
        items.indexOf(loadMoreItem).also {
            val newIndex = it
            val size = items.size
            if (newIndex >= 0 && size > newIndex && audioList != null) {
                // The index restarts at 0 for each page, so the last row of every page gets false
                // as the second argument, not only the last row of the whole list.
                audioList.mapIndexed { index, audio ->
                    AudioItem(audio, index != audioList.size - 1, false, "点击最近更新")
                }.also {
                    items.addAll(newIndex, it)
                    // For example, with the footer at index 9 and a page of 5, rows are inserted
                    // at 9 to 13 and the footer moves to 14.
                    adapter.notifyItemRangeInserted(newIndex, it.size)
                }
            }
        }
    }

    override fun onGetMoreAudioListError(errorCode: Int, msg: String?) {
        loadMoreItem.status = LoadView.Status.ERROR
        items.indexOf(loadMoreItem).also {
            val size = items.size
            if (it >= 0 && size > it)
                adapter.notifyItemChanged(it)
        }
    }

    override fun onGetMoreAudioListNetError(msg: String?) {
        loadMoreItem.status = LoadView.Status.NO_NETWORK
        items.indexOf(loadMoreItem).also {
            val size = items.size
            if (it >= 0 && size > it)
                adapter.notifyItemChanged(it)
        }
    }

    /**
     * The flag is stored on the footer, which is then rebound if it is in the list.
     */
    override fun hasMorePage(hasMore: Boolean) {
        loadMoreItem.hasMore = hasMore
        items.indexOf(loadMoreItem).also {
            val size = items.size
            if (it >= 0 && size > it)
                adapter.notifyItemChanged(it)
        }
    }

    companion object {

        @JvmStatic
        fun launch(context: Context?) {
            if (context == null)
                return
            // A null context starts nothing; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            val intent = Intent(context, AudioHomeActivity::class.java).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            context.startActivity(intent)
        }
    }
}
