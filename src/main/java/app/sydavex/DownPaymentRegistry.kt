/*
 * Maps a KemuStyle value to one of four down-payment layouts from the MaicheManager singleton, and
 * returns null for any other value.
 */
package app.sydavex

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.synchronization.style.KemuStyle

import com.solvino.qichebaojia.lib.api.MaicheManager
import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout

/**
 * Επιστρέφει το πλαίσιο προκαταβολής για το δοσμένο μάθημα
 */
object DownPaymentRegistry {
    /**
     * Each layout is built with CallalinConfig.getContext(); the caller passes no context of its
     * own.
     */
    fun getDownPaymentLayout(kemuStyle: KemuStyle): McbdSubjectDownPaymentLayout? {
        // This stays null when kemuStyle matches none of the four branches, so callers must handle
        // a null layout.
        var mcbdSubjectDownPaymentLayout: McbdSubjectDownPaymentLayout? = null
        // Each of the four listed values calls its own MaicheManager getter, and any other enum
        // value falls through to the empty else branch.
        when (kemuStyle) {
            KemuStyle.KEMU_1 -> mcbdSubjectDownPaymentLayout = MaicheManager.getInstance().getSubjectOneDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_2 -> mcbdSubjectDownPaymentLayout = MaicheManager.getInstance().getSubjectTwoDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_3 -> mcbdSubjectDownPaymentLayout = MaicheManager.getInstance().getSubjectThreeDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_4 -> mcbdSubjectDownPaymentLayout = MaicheManager.getInstance().getSubjectFourDownPaymentLayout(CallalinConfig.getContext())
            else -> {
            }
        }

        return mcbdSubjectDownPaymentLayout
    }
}
