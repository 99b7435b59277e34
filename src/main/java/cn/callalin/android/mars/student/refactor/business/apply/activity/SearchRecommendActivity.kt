/*
 * Opens a screen of search recommendation results for a SearchRecommendModel passed as a
 * serializable intent extra under extraKey. start builds that intent, onCreate reads the model
 * back to create the fragment, and getTitleText reads it again to build the title. Tapping the
 * title scrolls the fragment's list back to the top.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchRecommendFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.pay.R
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import cn.callalin.android.ui.framework.activity.title.CommonTitleView

/**
 * 搜索推荐结果Activity
 */
class SearchRecommendActivity : BaseTitleActivity() {

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        // The extras bundle must exist and hold a SearchRecommendModel under extraKey, otherwise
        // this line throws, so launch through start.
        val fragment = SearchRecommendFragment.newInstance(intent.extras!!.getSerializable(extraKey) as SearchRecommendModel)
        replaceFragment(fragment)
        (getTitleView() as? CommonTitleView)?.run {
            findViewById<View>(R.id.ui_framework__common_title_view_title)
                    .setOnClickListener {
                        fragment.scrollListToTop()
                    }
        }
    }

    override fun getTitleText(): String {
        if (intent.extras!!.getSerializable(extraKey) != null) {
            val model = intent.extras!!.getSerializable(extraKey) as SearchRecommendModel
            // Example: desc "东方" becomes "东方驾校", while "东方驾校" stays as it is, so the suffix is
            // never doubled.
            return if (model.desc.contains("驾校")) {
                model.desc
            } else {
                model.desc + "驾校"
            }
        }
        // Reached when extras exist but hold no model; null extras throw at the check above
        // instead.
        return ""
    }

    override fun getLayoutId(): Int {
        return com.quarador.jiakao.android.R.layout.mars_student__activity_base_title
    }

    companion object Launcher {

        val extraKey = "search_recommend_model"

        @JvmStatic
        fun getPara() = extraKey

        fun start(context: Context, searchRecommendModel: SearchRecommendModel) {
            val intent = Intent(context, SearchRecommendActivity::class.java)
            // A non-Activity context such as the application context has no task to start into, so
            // NEW_TASK is required there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(extraKey, searchRecommendModel)
            context.startActivity(intent)
        }
    }
}
