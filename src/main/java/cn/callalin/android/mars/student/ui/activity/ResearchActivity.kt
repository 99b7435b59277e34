/*
 * Opens a titled screen that hosts ResearchFragment for one coach. Callers use launch, which
 * stores the coach id in the intent extras, and onCreate then hands those same extras to the
 * fragment as its arguments.
 */
package cn.callalin.android.mars.student.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext
import cn.callalin.android.mars.student.ui.fragment.ResearchFragment

class ResearchActivity : MarsBaseTitleActivity() {

    // <editor-fold desc="Launcher">

    companion object launcher {
        val coachIdKey = "coachId"

        fun launch(context: Context, coachId: Long) {
            val intent = Intent(context, ResearchActivity::class.java)
            intent.putExtra(coachIdKey, coachId)
            context.startActivityFromContext(intent)
        }
    }

    // </editor-fold>

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = ResearchFragment()
        // The whole extras bundle, including the coachIdKey entry, is passed on unchanged, so the
        // fragment reads the id under the same key.
        fragment.arguments = intent.extras
        showFragment(fragment)
    }

    override fun getTitleText(): String = "驾考小调查"
}
