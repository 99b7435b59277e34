/*
 * Shows a grid of custom voice entries loaded off the main thread and plays a tapped entry through
 * SpeechManager one segment at a time. onInflated registers the speech listener before building
 * views, and onResume reloads the list each time, switching among loading, empty and grid views. A
 * tap splits the entry on the pause marker into list and speaks the first segment; each
 * onSpeechFinish advances currentIndex and posts the next segment on handler after its pause.
 * reset clears list, pending tasks and playing marks on the main thread.
 */
package app.voice.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import app.asynclist.BaseFragment2
import app.speech.SynthesizerLogListener
import app.voice.api.VoiceApi
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.LoginGuideDialog
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import com.baidu.tts.client.SpeechError
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.light_voice.Subject
import com.quarador.jiakao.android.light_voice.VoiceTipsDialog
import com.quarador.jiakao.android.light_voice.SpeechManager
import com.quarador.jiakao.android.light_voice.adapter.VoiceAdapter
import com.quarador.jiakao.android.light_voice.model.LightVoiceModel
import com.quarador.jiakao.android.light_voice.model.VoiceModel
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator

/**
 * 设置灯光定制声音界面
 */
open class BaseSubjectVoiceFragment : BaseFragment2() {

    private var gridView: GridView? = null
    private var voiceAdapter: VoiceAdapter? = null
    private var emptyView: View? = null   // 空白View
    private var loadingView: View? = null // 加载View
    private var loadEnabled = true        // 是否可以加载
    /**
     * A fetchVoices failure with this code disables loading, so the load button opens the bind
     * page instead of refetching.
     */
    private var errorCode = 14011         // 尚未绑定教练错误码
    private var delimiter = "【停顿】"     // 停顿关键字
    private val delimiterLength = delimiter.length // 停顿字数
    /**
     * -1 means no grid item is playing; otherwise it is the adapter position being spoken.
     */
    private var playingIndex = -1          // 当前播放Item索引
    /**
     * Created without a looper, so it posts to the thread that constructs the fragment; it carries
     * the delayed VoicePlayTask of the next segment.
     */
    private var handler = Handler()

    /**
     * Segments of the entry being played; currentIndex points at the next one to speak and returns
     * to 0 on every reset.
     */
    private var list: MutableList<VoiceModel>? = arrayListOf()
    private var currentIndex: Int = 0

    // 语音合成主要逻辑
    private val speechListener = object : SynthesizerLogListener() {
        override fun onSpeechStart(utteranceId: String?) {
            MainThreadUtils.post { gridView?.keepScreenOn = true }
        }

        // Example: a next segment with count 2 is spoken 2000 ms after this one finishes; past the
        // last segment isPlaybackComplete resets instead.
        override fun onSpeechFinish(utteranceId: String?) {
            currentIndex++ // 读完一段
            if (!isPlaybackComplete()) {
                // 获取下一个VoiceModel对象
                list?.get(currentIndex)?.run {
                    // 根据count(停顿次数)延迟播放，每次停顿1秒
                    handler.postDelayed(VoicePlayTask(this), count * 1000.toLong())
                }
            }
        }

        // Any synthesis error shows its description and stops playback through reset.
        override fun onError(utteranceId: String?, speechError: SpeechError?) {
            super.onError(utteranceId, speechError)
            MainThreadUtils.toast("" + speechError?.description)
            reset()
        }
    }

    /**
     * Not an inner class, so it holds only the segment and no reference to the fragment.
     */
    private class VoicePlayTask(private val model: VoiceModel) : Runnable {
        override fun run() {
            SpeechManager.speak(model.orderContent)
        }
    }

    override fun getLayoutResId() = R.layout.jiakao__voice_base_frag_async_load

    /**
     * Left empty; loading happens in onResume.
     */
    override fun onStartLoading() {

    }

    /**
     * Returns false while segments remain; otherwise, empty list included, it resets state and
     * returns true. list is never set to null in this class, so the !! holds.
     */
    private fun isPlaybackComplete(): Boolean {
        if (list?.isEmpty() == true || currentIndex >= list!!.size) {
            currentIndex = 0
            reset()
        } else {
            return false
        }
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            reset()
        }
    }

    /**
     * Reloads on every resume with the loading view shown.
     */
    override fun onResume() {
        super.onResume()
        // 初始化数据
        loadData()
    }

    override fun onStop() {
        reset()
        super.onStop()
    }

    override fun onDestroy() {
        // Pending segment tasks are removed before SpeechManager is released so none speaks
        // afterwards.
        handler.removeCallbacksAndMessages(null)
        SpeechManager.release()
        super.onDestroy()
    }

    protected open fun getSubject(): Subject = Subject.LIGHT

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Registered before the views exist; the listener reaches gridView only through null-safe
        // calls.
        registerSpeechListener()
        initView()
        initListener()
    }

    private fun registerSpeechListener() {
        SpeechManager.init(context, speechListener)
    }

    protected open fun initView() {
        gridView = findViewById(R.id.gv_voice) as GridView
        emptyView = findViewById(R.id.voice_empty)
        loadingView = findViewById(cn.callalin.android.pay.R.id.loading)

        findViewById(R.id.voice_load).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.onEvent("教练语音页-获取定制灯光操作")
                val manager = AccountManager.getInstance()
                // Logged in with loading enabled, it refetches without the loading view and shows
                // the tips dialog; after the bind error code it opens the bind page; logged out it
                // opens login.
                if (manager.isLogin) {
                    if (loadEnabled) {
                        loadData(false)
                        fragmentManager?.run { VoiceTipsDialog.show4(this) }
                    } else {
                        LoginGuideDialog.navigate("http://app.nav.example/student/bind-coach-start/view")
                    }
                } else {
                    LoginNavigator.login(context)
                }
            }
        })

        voiceAdapter = VoiceAdapter(activity)
        // LIGHT entries are uneditable; any other subject uses the normal mode.
        voiceAdapter?.mode = if (getSubject() == Subject.LIGHT) VoiceAdapter.Mode.UNEDITABLE else VoiceAdapter.Mode.NORMAL
        gridView?.adapter = voiceAdapter
    }

    protected open fun initListener() {
        gridView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (playingIndex == position) {
                    reset()
                } else {
                    EventTracker.onEvent("教练语音页-灯光操作播放")

                    val count = voiceAdapter?.count ?: 0
                    for (i in 0..count - 1) {
                        val item = voiceAdapter?.getItem(i)
                        item?.playing = i == position
                    }
                    playingIndex = position
                    // Cancels any segment still scheduled from the previous item before parsing
                    // the new one.
                    handler.removeCallbacksAndMessages(null)
                    // 初始化currentIndex
                    currentIndex = 0
                    // 语音解析
                    if (!parseVoiceList()) {
                        // 语音合成
                        val content = list?.get(currentIndex)?.orderContent
                        // Only the first segment is spoken here; the rest are chained from
                        // onSpeechFinish.
                        SpeechManager.speak(content)
                        // 修改UI状态
                        voiceAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 语音解析
     */
    private fun parseVoiceList(): Boolean {
        // Returns true when there is nothing to play, false when list holds segments.
        var content = voiceAdapter?.getItem(playingIndex)?.content ?: ""
        // 空语音
        if (StringUtils.isEmpty(content)) {
            return true
        }

        // 分割语音
        val split = content.split(delimiter).filter { !it.isBlank() }
        // 存放VoiceModel
        list?.clear()

        // start is an offset into the shrinking content, and each segment's index is the number of
        // whole markers before it since the previous segment. Example with the 4-char marker: for
        // "A【停顿】【停顿】B", A is found at 0 giving 0, content is cut after A, then B is found at 8
        // giving 8 / 4 = 2.
        var start = 0 // 起始索引
        split.forEach {
            content = content.substring(start, content.length)
            start = content.indexOf(it)
            val index = start / delimiterLength // 移除(N * 停顿) - N 为停顿次数
            start += it.length

            list?.add(VoiceModel(index, it))
        }

        // Content made only of markers or blanks leaves list empty.
        if (list != null && list!!.isEmpty()) {
            return true
        }

        return false
    }

    /**
     * Posted to the main thread so speech callbacks can call it; it clears segments and pending
     * tasks, unmarks items, stops speech and lets the screen turn off.
     */
    fun reset() {
        MainThreadUtils.post {
            playingIndex = -1
            currentIndex = 0
            list?.clear()
            handler.removeCallbacksAndMessages(null)
            resetPlayingState()
            SpeechManager.stop()
            gridView?.keepScreenOn = false
        }
    }

    /**
     * 取消选定当前播放Item

     */
    protected fun resetPlayingState() {
        // Unmarks every adapter item and redraws the grid.
        val count = voiceAdapter?.count ?: 0

        for (i in 0..count - 1) {
            val item = voiceAdapter?.getItem(i)
            item?.playing = false
        }

        voiceAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取定制的Voice
     */
    private fun loadData(loading: Boolean = true) {
        // The load button passes false so the current grid stays visible while refetching.
        if (loading) {
            setViewVisibility(View.VISIBLE, View.GONE, View.GONE)
        }

        // The fetch runs in the Runnable given to CallalinConfig.execute; view updates are posted
        // back through MainThreadUtils.
        CallalinConfig.execute(Runnable {
            var result: List<LightVoiceModel>? = ArrayList()
            try {
                result = VoiceApi().fetchVoices()
            } catch (e: ApiException) {
                // The bind error disables refetching and shows the empty view, leaving the adapter
                // untouched.
                if (e.errorCode == errorCode) {
                    loadEnabled = false

                    MainThreadUtils.post { setViewVisibility(View.GONE, View.VISIBLE, View.GONE) }
                    return@Runnable
                }
            } catch (e: Exception) {
                // Other failures, including ApiException with another code, leave result as the
                // empty list and end in the empty view.
                e.printStackTrace()
                Logger.e("BaseSubjectVoiceFragment", "" + Unit)
            }

            MainThreadUtils.post {
                if (CollectionUtils.isEmpty(result)) {
                    setViewVisibility(View.GONE, View.VISIBLE, View.GONE)
                } else {
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE)

                    voiceAdapter?.data?.clear()
                    voiceAdapter?.setData(result)
                    voiceAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Arguments are visibility values for the loading, empty and grid views, in that order.
     */
    private fun setViewVisibility(loadingState: Int, emptyState: Int, gridState: Int) {
        loadingView?.visibility = loadingState
        emptyView?.visibility = emptyState
        gridView?.visibility = gridState
    }

}
