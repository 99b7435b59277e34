/*
 * Shows the audio reviews of one car series as a paged list that plays through a media session.
 * `launch` packs the series id and name into the intent, which `initVariables` reads back.
 * `initViews` builds the presenter before `initData` uses it to fetch the first page. The
 * presenter answers through the `ISerialAudioView` callbacks, which edit `items` in place and then
 * notify the adapter. A single `loadMoreItem` row sits after the audio rows; when scrolling stops,
 * it asks for the next page and shows that page's status.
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
import com.solvino.qichebaojia.lib.app.audio.presenter.SerialAudioPresenter
import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.widget.loadview.LoadView
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 车系语音点评列表页
 */
class SerialAudioActivity: BaseActivity(), ISerialAudioView {

  companion object {
    private const val EXTRA_SERIAL_ID = "serial_id"
    private const val EXTRA_SERIAL_NAME = "serial_name"

    @JvmStatic
    fun launch(context: Context?, serialId: Long, serialName: String?) {
      // A null context launches nothing.
      context?.let {
        val intent = Intent(it, SerialAudioActivity::class.java)
        intent.putExtra(EXTRA_SERIAL_ID, serialId)
        // The name extra is written only when present; `initVariables` then reads null and
        // `initViews` sets no title.
        if (null != serialName) {
          intent.putExtra(EXTRA_SERIAL_NAME, serialName)
        }
        // Starting an activity from a non-Activity context needs `FLAG_ACTIVITY_NEW_TASK`.
        if (it !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        it.startActivity(intent)
      }
    }
  }

  private var serialId = 0L
  private var serialName: String? = null

  private lateinit var presenter: SerialAudioPresenter
  private lateinit var recyclerView: RecyclerView
  private var audioList: MutableList<Audio>? = null
  /**
   * `items` is the adapter's own backing list, so every change to it below is followed by a notify
   * call on `adapter`.
   */
  private var items = Items(20)
  private var adapter = MultiTypeAdapter(items)
  /**
   * This one instance is found again by `indexOf`, so it must never be replaced by a new object.
   */
  private var loadMoreItem = LoadMoreItem()

  override fun initContentView() = R.layout.mcbd__single_recycler_view

  override fun initVariables(bundle: Bundle) {
    // A missing id keeps 0, which `verityVariables` rejects.
    serialId = bundle.getLong(EXTRA_SERIAL_ID, serialId)
    serialName = bundle.getString(EXTRA_SERIAL_NAME, null)
  }

  override fun verityVariables(): Boolean {
    return serialId > 0
  }

  override fun initViews(bundle: Bundle?) {
    if (serialName != null) {
      setTitle("$serialName" + "点评")
    }

    presenter = SerialAudioPresenter()
    presenter.setView(this)

    recyclerView = findViewById(R.id.recycler)
    recyclerView.layoutManager = LinearLayoutManager(this)
    adapter.register(AudioItem::class.java, AudioViewBinder(this))
    adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())
    recyclerView.adapter = adapter
    recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        // The next page is requested only once scrolling has come to rest and the row allows it;
        // the row is then redrawn as loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
          && loadMoreItem.canLoadMore()) {
          presenter.getMoreAudio(serialId)
          loadMoreItem.status = LoadView.Status.ON_LOADING
          val position: Int = items.indexOf(loadMoreItem)
          val total: Int = items.size
          // The row may be absent, for example after the last page removed it, so its index is
          // checked before notifying.
          if (position >= 0 && total > position) {
            adapter.notifyItemChanged(position)
          }
        }
      }
    })
  }

  override fun initData() {
    presenter.getAudio(serialId)
  }

  /**
   * Every playback event redraws all rows so each row can show the current play state.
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

  override fun hasMorePage(hasMore: Boolean) {
    loadMoreItem.hasMore = hasMore

    val position = items.indexOf(loadMoreItem)
    val total = items.size
    // After the row has been removed, `indexOf` gives -1, so later calls return here and never
    // re-add it.
    if (position < 0 || total <= position) {
      return
    }

    if (hasMore) {
      adapter.notifyItemChanged(position)
    } else {
      items.remove(loadMoreItem)
      adapter.notifyItemRemoved(position)
    }
  }

  override fun onGetAudioList(audioList: MutableList<Audio>?) {
    this.audioList = audioList
    items.clear()
    if (null != audioList && audioList.size > 0) {
      // Every item but the last gets true as its second argument; for three audios that is true,
      // true, false.
      items.addAll(audioList.mapIndexed { index, audio ->
        AudioItem(audio, index != audioList.size - 1, false,"点击语音列表")
      })
    }

    // The load-more row is appended even for an empty list.
    items.add(loadMoreItem)
    adapter.notifyDataSetChanged()
    val loadView = this.getLoadView()
    loadView.status = if (null == audioList || audioList.size == 0) LoadView.Status.NO_DATA else LoadView.Status.HAS_DATA
  }

  override fun onGetAudioListError(errorCode: Int, msg: String?) {
    val loadView = this.getLoadView()
    loadView.status = LoadView.Status.ERROR
  }

  override fun onGetAudioListNetError(msg: String?) {
    val loadView = this.getLoadView()
    loadView.status = LoadView.Status.NO_NETWORK
  }

  override fun onGetMoreAudioList(list: MutableList<Audio>?) {
    if (audioList != null && list != null) {
      // New audios are kept only if a first page was stored.
      audioList?.addAll(list)
    }

    // The new page's rows go right before the load-more row.
    val position = items.indexOf(loadMoreItem)
    val total = items.size
    if (position < 0 || total <= position) {
      return
    }

    if (this.audioList == null || list == null) return

    // Each page flags its own last item false, so a page of two gives true, false, and the earlier
    // page's last item stays false.
    val newItems = list.mapIndexed { index, audio ->
      AudioItem(audio, index != list.size - 1, false,"点击语音列表")
    }
    // With [a, b, c, more] the row is at 3; two new rows make [a, b, c, d, e, more] and notify
    // range (3, 2).
    items.addAll(position, newItems)
    adapter.notifyItemRangeInserted(position, newItems.size)
  }

  override fun onGetMoreAudioListError(errorCode: Int, msg: String?) {
    // The failure shows on the load-more row while the rows already loaded stay as they are.
    loadMoreItem.status = LoadView.Status.ERROR
    val position: Int = items.indexOf(loadMoreItem)
    val total: Int = items.size
    if (position >= 0 && total > position) {
      adapter.notifyItemChanged(position)
    }
  }

  override fun onGetMoreAudioListNetError(msg: String?) {
    loadMoreItem.status = LoadView.Status.NO_NETWORK
    val position: Int = items.indexOf(loadMoreItem)
    val total: Int = items.size
    if (position >= 0 && total > position) {
      adapter.notifyItemChanged(position)
    }
  }

  override fun onLoadViewRefresh() {
    // A retry reloads from the first page, and `onGetAudioList` then replaces every row.
    showLoadView()
    initData()
  }

  override fun shouldShowLoadView() = true
  override fun shouldShowToolbarDivider() = false
  override fun getStatName() = "车系语音点评列表页"
}
