/*
 * Works out badge titles for the current subject from exam records and caches them in preferences
 * as comma-separated ids, with keys that include the subject style. getRankTitles builds three
 * 21:00 boundaries: today, yesterday and the day before. It recalculates only when a TimedGate
 * entry allows it and today's boundary has passed; otherwise it loads the cached ids.
 * calculateTitles scores the last two 24-hour windows with buildScoreString and countPassed, then
 * saves the result. A default title stands in whenever nothing was earned.
 */
package rank.title

import style.KemuStyleManager
import gate.TimedGate
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.NumberUtils
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.quarador.jiakao.android.exam.data.ExamRecord
import com.quarador.jiakao.android.record_rank.model.RankTitle
import java.util.Calendar
import record.ExamRecordStore
import score.ScoreChecker

object RankTitleManager {

    private var SHARE_NAME = "__jiakao_rank_titles__"

    /**
     * 获取榜单头衔
     * 1. 已过本次刷新时间且尚未标记计算，则重新计算
     * 2. 否则直接使用上次保存的计算结果
     */
    fun getRankTitles(): List<RankTitle> {
        // 上一次刷新时间以及本次刷新时间
        val calendar = Calendar.getInstance()
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so this is today at 21:00. Seconds
        // and milliseconds keep their current values.
        calendar.set(calendar.get(1), calendar.get(2), calendar.get(5), 21, 0)
        val updateTimeThis = calendar.timeInMillis
        // Steps back one day, e.g. at 10:00 on day D: this = D 21:00, last = D-1 21:00, end = D-2
        // 21:00.
        calendar.add(5, -1)
        val updateTimeLast = calendar.timeInMillis
        calendar.add(5, -1)
        val updateTimeEnd = calendar.timeInMillis

        var list: List<RankTitle>
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()

        var lastTime = TimedGate.Gate.get(CallalinConfig.getContext(), getUpdateTimeKey())
        // A missing gate entry, one already marked, or a time not yet past today's 21:00 all fall
        // back to the cached titles.
        if (lastTime == null || lastTime.isShown() || System.currentTimeMillis() <= updateTimeThis)
            list = loadTitles()
        else {
            // The gate is marked before calculating, so later calls in the same gate period read
            // the saved result instead.
            lastTime.markShown()
            list = calculateTitles(kemuStyle, updateTimeLast, updateTimeThis, updateTimeEnd)
        }

        return list
    }

    private fun calculateTitles(kemuStyle: KemuStyle, updateTimeLast: Long, updateTimeThis: Long, updateTimeEnd: Long): List<RankTitle> {
        // 获取最近一天和前一天的考试记录
        var recordsLast = ExamRecordStore.queryRecords(kemuStyle, updateTimeLast, updateTimeThis)
        var recordsEnd = ExamRecordStore.queryRecords(kemuStyle, updateTimeEnd, updateTimeLast)

        // 统计具体数据
        var passCount = countPassed(recordsLast)
        // Each value comes from splitting a "max|min" string; an empty record list gives 0 for
        // both.
        var thisScoreMax = Integer.parseInt(buildScoreString(recordsLast).split("|")[0])
        var thisScoreMin = Integer.parseInt(buildScoreString(recordsLast).split("|")[1])
        var lastScoreMax = Integer.parseInt(buildScoreString(recordsEnd).split("|")[0])

        val titles = arrayListOf<RankTitle>()
        // 变化幅度类型：1天内成绩波动大于30分
        if (thisScoreMax - thisScoreMin > 30) titles.add(RankTitle.RANK_TITLE1)
        // 名次上升类型：最高分较前一天有提高，且前一天最高分不低于11分
        if (lastScoreMax >= 11 && thisScoreMax - 1 >= lastScoreMax) titles.add(RankTitle.RANK_TITLE2)
        // 成果类型1：最近一天有考过一次及以上及格成绩
        if (passCount >= 1) titles.add(RankTitle.RANK_TITLE3)
        // 成果类型2：最近一天有考过3次及以上及格成绩
        if (passCount >= 3) titles.add(RankTitle.RANK_TITLE4)

        // Saved before the default is added, so an empty result is stored as "" and loadTitles
        // later turns that back into the default.
        saveTitles(titles)

        // 完全不满足以上情况，使用默认头衔
        if (CollectionUtils.isEmpty(titles)) titles.add(RankTitle.RANK_TITLE_DEFAULT)

        return titles
    }

    // 构造出 最高分数|最低分数 这样的字符串，方便做业务逻辑用
    private fun buildScoreString(list: List<ExamRecord>): String {
        if (CollectionUtils.isEmpty(list)) return "0|0"
        var scoreMax: Int = 0
        var scoreMin: Int = 100
        // E.g. scores [5, 40, 90] give max 90 and min 40. The 5 is skipped for the minimum, so the
        // result is "90|40".
        for (item in list) {
            var score = item.result
            // 低于11分的成绩不参与最低分的统计
            scoreMax = if (score >= scoreMax) score else scoreMax
            score = if (11 > score) scoreMin else minOf(scoreMin, score)
            scoreMin = score
        }
        // If every score is below 11, the minimum stays 100 and the max is reported twice, e.g.
        // [5, 8] gives "8|8".
        return "$scoreMax|${if (scoreMax <= scoreMin) scoreMax else scoreMin}"
    }

    private fun countPassed(list: List<ExamRecord>): Int {
        var count = 0
        if (!CollectionUtils.isEmpty(list)) {
            for (item in list) {
                // Passing is decided entirely by ScoreChecker for each record's result.
                count = if (ScoreChecker.isPassingScore(item.result)) count + 1 else count
            }
        }
        return count
    }

    private fun saveTitles(titles: List<RankTitle>?) {
        if (titles == null || titles.isEmpty()) PreferenceUtils.putString(SHARE_NAME, getShareKey(), "")
        else {
            val sb = StringBuffer()
            // Ids are joined with commas and no trailing comma, e.g. ids 1 and 3 give "1,3".
            for (i in titles.indices) {
                if (i == titles.size - 1) {
                    sb.append(titles[i].id)
                } else
                    sb.append(titles[i].id).append(",")
            }
            PreferenceUtils.putString(SHARE_NAME, getShareKey(), sb.toString())
        }
    }

    private fun loadTitles(): List<RankTitle> {
        val list = arrayListOf<RankTitle>()
        val rawStr = PreferenceUtils.getString(SHARE_NAME, getShareKey(), "")
        if (StringUtils.isEmpty(rawStr)) {
            list.add(RankTitle.RANK_TITLE_DEFAULT)
        } else {
            val array = rawStr.split(",")
            if (CollectionUtils.isEmpty(array)) {
                list.add(RankTitle.RANK_TITLE_DEFAULT)
            } else {
                for (item in array) {
                    // Each stored piece is parsed back to a number and mapped through
                    // RankTitle.getById, restoring the saved order.
                    val id = NumberUtils.parseInt(item)
                    list.add(RankTitle.getById(id.toInt()))
                }
            }
        }
        return list
    }

    private fun getShareKey(): String {
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        // The cache key carries the current subject style, so switching subjects reads a different
        // saved list.
        return "__key_rank_titles__" + kemuStyle.getKemuStyle()
    }

    private fun getUpdateTimeKey(): String {
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        // The gate key adds "_update_time" to the same subject-specific prefix, giving each
        // subject its own gate.
        return "__key_rank_titles__" + kemuStyle.getKemuStyle() + "_update_time"
    }

}
