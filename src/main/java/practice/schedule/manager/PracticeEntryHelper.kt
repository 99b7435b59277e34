/*
 * Maps a numeric practice type to an action name for plan uploads, and decides which practice
 * types count toward the plan at all. Both methods treat type 7 specially: its meaning depends on
 * the exam type. Callers reach them through the single Factory.instance, since the constructor is
 * private.
 */
package practice.schedule.manager

import cn.callalin.android.account.AccountManager
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.exam.data.ExamType

class PracticeEntryHelper private constructor() {

    /**
     * Returns null for any unlisted type, and for type 7 with an exam type outside the three
     * handled ones. Callers skip the upload in those cases.
     */
    fun getPracticeAction(practiceType: Int, sprintExamType: ExamType?, kemuStyle: KemuStyle): String? {
        var name: String? = null
        when (practiceType) {
            // Every subject other than KEMU_1 gets the kemu4 name. For example, type 2 with KEMU_1
            // yields the kemu1 seq-practice action.
            2 -> name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:seq-practice" else "jk:xiaoche:kemu4:seq-practice"
            5 -> name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:my-error" else "jk:xiaoche:kemu4:my-error"
            13 -> name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:fallible-practice" else "jk:xiaoche:kemu4:fallible-practice"
            // Types 10 and 16 share one action name.
            10, 16 -> name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:difficult-practice" else "jk:xiaoche:kemu4:difficult-practice"
            7 -> {
                if (sprintExamType == ExamType.VIP_SPRINT) {
                    name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:teacher-course" else "jk:xiaoche:kemu4:teacher-course"
                } else if (sprintExamType == ExamType.INTELLIGENT_EXAM) {
                    // 冲刺
                    name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:sprint" else "jk:xiaoche:kemu4:sprint"
                } else if (sprintExamType == ExamType.NORMAL_REAL_EXAM) {
                    // 模拟考试
                    name = if (kemuStyle == KemuStyle.KEMU_1) "jk:xiaoche:kemu1:sim-exam" else "jk:xiaoche:kemu4:sim-exam"
                }
            }
        }
        return name
    }

    /**
     * Logged-out users never count. The accepted type list matches the non-7 types named in
     * getPracticeAction.
     */
    fun isPracticeAvailable(practiceType: Int, sprintExamType: ExamType?): Boolean {
        val isLogin = AccountManager.getInstance().isLogin
        if (!isLogin) {
            return false
        }
        val practices = listOf(2, 5, 13, 10, 16)

        if (practiceType == 7) {
            // A null, NORMAL_UNDONE_FIRST_EXAM or PK_EXAM exam type is rejected. Any other exam
            // type passes, even one that getPracticeAction gives no name.
            if (sprintExamType != null && sprintExamType != ExamType.NORMAL_UNDONE_FIRST_EXAM && sprintExamType != ExamType.PK_EXAM) {
                return true
            }
        } else {
            if (practices.contains(practiceType)) {
                return true
            }
        }
        return false
    }

    companion object Factory {
        val instance: PracticeEntryHelper = PracticeEntryHelper()
    }

}
