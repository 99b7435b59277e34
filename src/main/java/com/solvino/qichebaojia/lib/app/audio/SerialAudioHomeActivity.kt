/*
 * Shows car series grouped into lettered sections, each row with its count of voice reviews, under
 * a swipeable guess-like pager header, and opens a series' audio page when a row is tapped.
 * initViews wires the presenter, list, letter index bar and header pager. initData asks the
 * presenter for both data sets, and the results return through the ISerialAudioHomeView callbacks,
 * which install adapters and set the load-view status. The letter bar jumps the list through the
 * adapter's letter and section lookups, and media session callbacks rebind both adapters.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.drunkremind.android.utils.ListUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.presenter.SerialAudioHomePresenter
import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat
import com.solvino.qichebaojia.lib.widget.loadview.LoadView
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView

/**
 * 车系点评首页
 */
class SerialAudioHomeActivity : BaseActivity(), ISerialAudioHomeView {

    /**
     * Created and bound to this view in initViews, so it exists before initData issues any
     * request.
     */
    private lateinit var presenter: SerialAudioHomePresenter

    private lateinit var listView: PinnedHeaderListView
    private lateinit var letterIndexBar: LetterIndexBar
    private lateinit var letterIndexFloat: LetterIndexFloat
    /**
     * Null until the first onGetGroupList call, and replaced with a new instance on each reload,
     * so the listeners read it at call time.
     */
    private var adapter: SerialAudioHomeAdapter? = null

    private lateinit var header: View
    private lateinit var pagerHeader: ViewPager

    override fun getStatName(): String {
        return "车系点评页"
    }

    override fun initContentView(): Int {
        return R.layout.mcbd__serial_audio_home_activity
    }

    override fun initVariables(bundle: Bundle?) {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("车型点评")
        presenter = SerialAudioHomePresenter()
        presenter.setView(this)
        this.listView = findViewById<PinnedHeaderListView>(R.id.list_serial_audio_home)
        this.letterIndexBar = findViewById<LetterIndexBar>(R.id.letter_index_bar)
        this.letterIndexFloat = findViewById<LetterIndexFloat>(R.id.letter_index_float)

        val inflater = LayoutInflater.from(this)
        // Inflated with the list as parent only for layout params; it is not attached here,
        // because addHeaderView below does that.
        header = inflater.inflate(R.layout.mcbd__serial_audio_guess_like_header, listView, false)
        pagerHeader = header.findViewById(R.id.pager_serial_audio_guess_like_header)
        pagerHeader.pageMargin = DisplayUtils.dip2px(15f)
        pagerHeader.offscreenPageLimit = 2
        pagerHeader.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                UserBehaviorStatisticsUtils.onEvent(this@SerialAudioHomeActivity, "滑动切换车系")
            }
        })
        // Added as a non-selectable header before any adapter is set in onGetGroupList, which
        // keeps it at raw position 0 ahead of all sections.
        listView.addHeaderView(header, null, false)

        letterIndexBar.setOnTouchingLetterChangedListener(object : LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // The star entry is the first letter in the bar and maps to the top of the list,
                // including the header.
                if ("✽" == s) {
                    listView.setSelection(0)
                } else {
                    val adapter = this@SerialAudioHomeActivity.adapter
                    if (adapter != null) {
                        // Matches the letter's character code against the uppercased first
                        // character of each group name, giving -1 when no group matches.
                        val sectionForPosition = adapter.getSectionForLetter(s[0].code)
                        // Section start rows count only section headers and items, so the list's
                        // header views are added. Example: one header view and a section starting
                        // at 7 give position 8.
                        val pos = adapter.getSectionIndex(sectionForPosition) + listView.getHeaderViewsCount()
                        if (sectionForPosition != -1) {
                            listView.setSelection(pos)
                        }
                    }
                }
            }
        })
        listView.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, section: Int, position: Int, rawPos: Int, id: Long) {
                // PinnedHeaderListView passes section and in-section position, so the adapter
                // resolves the item directly; a tap with no item or no serial does nothing.
                val item = adapter?.getItem(section, position)
                if (item != null) {
                    val serial = item.serial
                    if (serial != null) {
                        UserBehaviorStatisticsUtils.onEvent(this@SerialAudioHomeActivity, "点击车系")
                        SerialAudioActivity.launch(this@SerialAudioHomeActivity, serial.id, serial.name)
                    }
                }
            }

            override fun onHeaderFooterClick(parent: AdapterView<*>?, view: View?, rawPos: Int, id: Long) {
            }

            override fun onSectionClick(parent: AdapterView<*>?, view: View?, section: Int, rawPos: Int, id: Long) {
            }
        })
    }

    override fun initData() {
        // The two requests are independent; each result arrives through its own callback and may
        // come in either order.
        presenter.getGuessLike()
        presenter.getAudioSerialGroup()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    /**
     * Shows the loading state again and repeats both requests; the group list result later
     * replaces the adapter and status.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun onMediaSessionConnected() {
        // Each media callback rebinds the list rows and pager pages. The pager adapter is null
        // when the guess-like data was empty or has not arrived, hence the safe call.
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun onGetGroupList(itemList: List<AudioSerialGroup>?) {
        adapter = SerialAudioHomeAdapter(itemList)
        listView.adapter = adapter

        // Capacity is one slot for the star entry plus one per group.
        val letterList = ArrayList<String>(1 + McbdUtils.size(itemList))
        letterList.add("✽")
        itemList?.forEach {
            letterList.add(it.firstLetter)
        }

        // The bar and its floating letter are rebuilt on every group list result, so a reload
        // refreshes the index as well.
        letterIndexBar.setLetterIdxData(ArrayList(ListUtils.normalize(letterList)), false)
        letterIndexBar.setLetterIndexFloat(letterIndexFloat)

        // Null and empty lists both show the no-data state.
        if (CollectionUtils.isEmpty(itemList)) {
            getLoadView().setStatus(LoadView.Status.NO_DATA)
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA)
        }
    }

    override fun onGetGroupListError() {
        getLoadView().setStatus(LoadView.Status.ERROR)
    }

    override fun onGetGroupListNetError() {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK)
    }

    override fun onGetGuessLike(itemList: List<SerialAudioList>?) {
        if (CollectionUtils.isEmpty(itemList)) {
            // Dropping the adapter when it is empty makes the media callbacks skip the pager.
            pagerHeader.visibility = View.GONE
            pagerHeader.adapter = null
        } else {
            pagerHeader.visibility = View.VISIBLE
            pagerHeader.adapter = GuessLikePagerAdapter(itemList, this)
        }
    }

    override fun onGetGuessLikeError(errorCode: Int, msg: String?) {
        // On failure the pager is hidden, but any adapter set by an earlier success is kept.
        pagerHeader.visibility = View.GONE
    }

    override fun onGetGuessLikeNetError(msg: String?) {
        pagerHeader.visibility = View.GONE
    }

    companion object {

        @JvmStatic
        fun launch(context: Context?) {
            // A null context is ignored, so callers need not check it.
            if (context == null) return
            val intent = Intent(context, SerialAudioHomeActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
