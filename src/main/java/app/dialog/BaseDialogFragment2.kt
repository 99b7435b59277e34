/*
 * Gives every subclass dialog the mars_transparent_dialog theme through getTheme.
 */
package app.dialog

import android.support.v4.app.DialogFragment
import com.quarador.jiakao.android.R

abstract class BaseDialogFragment2 : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.mars_transparent_dialog
    }


}
