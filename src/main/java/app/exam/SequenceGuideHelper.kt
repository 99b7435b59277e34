/*
 * Shows an AlertDialog that suggests sequence practice before the exam. The positive button
 * records guideKey with EventTracker and starts sequence practice from the exam choice page, and
 * the negative button only closes the dialog. show hands a new instance to DialogManager with the
 * caller's FragmentManager.
 */
package app.exam

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import dialogmanager.DialogManager

/**
 * The exam login page's hint to practise in order first: 去练习 opens 顺序练习; once it is followed
 * the hint is not shown again.
 */
class SequenceGuideHelper : SafeDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
                .setTitle("先练后考")
                .setMessage("顺序练习做完再考试，通过率更高")
                .setPositiveButton("去练习") { _, _ ->
                    EventTracker.record(guideKey)
                    PracticeLauncher.startSequencePractice(activity, "考试选择页", null, null, false)
                }
                .setNegativeButton("直接考试", null)
                .create()
    }

    companion object {
        /**
         * A plain val rather than a const; it is the key that gets recorded when the user chooses
         * to practise.
         */
        val guideKey = "sequence_practice_guide_followed"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            DialogManager.getInstance().show(SequenceGuideHelper(), fragmentManager)
        }
    }
}
