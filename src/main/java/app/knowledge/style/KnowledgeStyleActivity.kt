/*
 * Opens one knowledge card. launch puts the model into the intent under the fragment's key, and
 * onCreate reads it back to build the fragment.
 */
package app.knowledge.style

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel

/**
 * A knowledge card (KnowledgeStyleFragment) on its own page.
 */
class KnowledgeStyleActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? gives null when the extra is missing or of another type, and then the fragment is
        // made without a model.
        val model = intent.getSerializableExtra(KnowledgeStyleFragment.STYLE_MODEL_KEY) as? KnowledgeStyleModel
        val fragment = if (model != null) KnowledgeStyleFragment.newInstance(model) else KnowledgeStyleFragment()
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, fragment)
                .commitAllowingStateLoss()
    }

    override fun getTitleText() = "驾考常识"

    companion object {
        @JvmStatic
        fun launch(context: Context, model: KnowledgeStyleModel) {
            val intent = Intent(context, KnowledgeStyleActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The model is passed as Serializable, to match the getSerializableExtra read in
            // onCreate.
            intent.putExtra(KnowledgeStyleFragment.STYLE_MODEL_KEY, model)
            context.startActivity(intent)
        }
    }
}
