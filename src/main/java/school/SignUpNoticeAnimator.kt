/*
 * Plays a timed notice that cycles through up to loopCount sign-up students on a
 * PpwSchoolDetailSignUpView. startAnimation() binds the first student at once, and a background
 * thread then repeats a cycle: wait, hide, pause at random, show the next student. Each view
 * change is posted to the main thread. The running flag is checked before each cycle and inside
 * the posted bindings, so setRunning(false) stops the sequence early. After the loop the view is
 * hidden.
 */
package school

import android.view.View
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.StudentListModel
import cn.callalin.android.mars.student.refactor.business.school.view.PpwSchoolDetailSignUpView
import com.quarador.jiakao.android.R
import java.util.Random

class SignUpNoticeAnimator(private val studentList: List<StudentListModel>) {
    private var running: Boolean = true
    val size: Int = studentList.size
    private val waitSeconds: Long = 3
    private val maxInterval: Int = 15
    private val minInterval: Int = 5
    private val loopCount: Int = 3
    val isRunning: Boolean
        get() = running

    fun setRunning(running: Boolean) {
        this.running = running
    }

    fun startAnimation(view: PpwSchoolDetailSignUpView) {
        view.visibility = View.VISIBLE
        // With an empty list the view still becomes visible, but nothing is bound.
        if (size > 0) {
            bindStudent(studentList[0], view)
        }
        Thread {
            try {
                // The count starts at 1 because index 0 was bound above, so loopCount 3 shows
                // students 0, 1 and 2 at most.
                var i = 1
                while (i < loopCount) {
                    if (!isRunning) {
                        break
                    }

                    Thread.sleep(waitSeconds * 1000)
                    MainThreadUtils.post {
                        view.visibility = View.GONE
                    }

                    // nextInt(15 - 5) + 5 gives a hidden pause of 5 to 14 seconds.
                    Thread.sleep((Random().nextInt(maxInterval - minInterval) + minInterval) * 1000L)

                    // The posted block captures this fixed copy of i, not the variable that i++
                    // later changes.
                    val index = i
                    MainThreadUtils.post {
                        view.visibility = View.VISIBLE
                        // If the list is shorter than loopCount, the view is shown again with the
                        // previous student still bound.
                        if (size > index && isRunning) {
                            bindStudent(studentList[index], view)
                        }
                    }

                    i++
                }

                // When stopped, the last display wait is skipped and the view is hidden at once.
                if (isRunning) {
                    Thread.sleep(waitSeconds * 1000)
                }

                MainThreadUtils.post { view.visibility = View.GONE }
            } catch (e: InterruptedException) {
                // An interrupted sleep ends the thread here, skipping the final hide.
                Logger.d("Exception", e)
            }
        }.start()
    }

    private fun bindStudent(model: StudentListModel, view: PpwSchoolDetailSignUpView) {
        view.avatar.loadImage(model.avatar, R.drawable.jl_mrtx_4)
        view.tvName.text = model.name
        view.tvTime.text = model.baomingTime
    }
}
