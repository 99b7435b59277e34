/*
 * Shows the default coach ranking fragment under a title taken from a ListLabelModel passed at
 * launch. start stores the model in the intent, and onCreate hands the whole extras bundle to the
 * fragment as arguments. getTitleText reads the model back under the same key.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.ranking.CoachDefaultRankingFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

import com.quarador.jiakao.android.R

import java.io.Serializable

class CoachRankClassifyActivity : BaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        val fragment = CoachDefaultRankingFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    override fun getTitleText(): String {
        // With no extras the title is empty. Otherwise the value under the model key is read as a
        // ListLabelModel.
        return if (intent.extras != null) {
            val model = intent.extras.get(getModelExtraKey()) as ListLabelModel
            model.getTitle()
        } else ""
    }

    override fun getStatName(): String {
        return "教练排行"
    }

    override fun getLayoutId(): Int {
        return R.layout.mars_student__activity_base_title
    }

    /**
     * Because the companion is named LAUNCHER, Java callers reach start through
     * CoachRankClassifyActivity.LAUNCHER.
     */
    companion object LAUNCHER {

        private val EXTRA_MODEL = "model"

        fun getModelExtraKey(): String {
            return EXTRA_MODEL
        }

        fun start(context: Context, model: ListLabelModel) {
            val intent = Intent(context, CoachRankClassifyActivity::class.java)
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, since there is no current task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The cast to Serializable selects the Serializable overload of putExtra.
            intent.putExtra(getModelExtraKey(), model as Serializable)
            context.startActivity(intent)
        }
    }
}
