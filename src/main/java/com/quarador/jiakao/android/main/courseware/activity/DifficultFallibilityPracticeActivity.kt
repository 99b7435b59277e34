/*
 * Shows the guide layout. Its start button clears this subject's guide flag, launches the
 * difficult-question practice for the current car and subject styles, and closes the guide. The
 * flag key appends the subject style's kemuStyle value to a fixed prefix, so each subject keeps a
 * flag of its own. Launcher is a plain starter, reached through the static launcher field.
 */
package com.quarador.jiakao.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import style.CarStyleManager
import style.KemuStyleManager

/**
 * 难题攻克's guide, shown until the subject's first start: what the practice holds, and the button that
 * starts it. Once started, the home's 难题攻克 goes straight to the practice for that subject.
 */
class DifficultFallibilityPracticeActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<android.view.View>(R.id.difficult_guide_start).setOnClickListener {
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            // The flag is written before the launch, so it is already false when the practice
            // opens.
            EventTracker.putBoolean("jiakao_nanti_gongke_guide_" + kemuStyle.kemuStyle, false)
            PracticeLauncher.launchDifficult(this, CarStyleManager.getInstance().carStyle, kemuStyle)
            // finish takes the guide off the back stack, so backing out of the practice does not
            // return to it.
            finish()
        }
    }

    override fun getLayoutId() = R.layout.difficult_fallibility_practice

    override fun getTitleText() = "难题攻克"

    class Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, DifficultFallibilityPracticeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }
}
