/*
 * Sends one event per shown result, named by subject and by ScoreChecker's verdict, e.g.
 * 科目四-模拟考试-考试结果-合格. Results opened from the exam list send no event.
 */
package exam.result.presenter;

import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;
import com.quarador.jiakao.android.utils.EventTracker;

import score.ScoreChecker;

/** The statistics events of a shown exam result. */
public final class ExamResultStatistics {
    private ExamResultStatistics() {
    }

    public static void record(ExamResultBaseInfo baseInfo) {
        if (baseInfo.isFromExamList()) {
            return;
        }
        EventTracker.onEvent(event.EventKeyBuilder.build("模拟考试-考试结果-" + (ScoreChecker.isPassingScore(baseInfo.getExamScore()) ? "合格" : "不合格")));
    }
}
