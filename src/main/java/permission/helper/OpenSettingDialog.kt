/*
 * Shows a plain Dialog whose button opens the app's system settings page through PermissionUtils
 * and then closes the dialog, while the close icon only dismisses it.
 */
package permission.helper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.pay.R as PayR

import com.quarador.jiakao.android.R

/**
 * Διαλογικό πλαίσιο για οδηγίες μετάβασης στις ρυθμίσεις του παραθύρου Εφαρμογής
 */

class OpenSettingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_setting)
        // The view ids come from the pay module's R, but the layout comes from this app's R, so
        // dialog_open_setting must define both ids.
        findViewById<TextView>(PayR.id.permission_btn).setOnClickListener {
            PermissionUtils.openAppSettings(context)
            dismiss()
        }
        findViewById<ImageView>(PayR.id.permission_close).setOnClickListener {
            dismiss()
        }
    }

}
