/*
 * Opens the extension practice for whatever car style and subject the two style managers hold at
 * the moment of the call, so it follows the user's current selection.
 */
package practice

import android.content.Context
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import style.CarStyleManager
import style.KemuStyleManager

/**
 * The mock-exam panel's second entry, 考前冲刺: the current car style's and subject's extension practice.
 */
object PracticeRouter {

    fun openPractice(context: Context) {
        PracticeLauncher.launchExtension(context, CarStyleManager.getInstance().carStyle, KemuStyleManager.getInstance().kemuStyle)
    }
}
