/*
 * Shows one knowledge page whose layout is chosen by the style string of a KnowledgeStyleModel
 * passed in the fragment arguments. newInstance stores the model under STYLE_MODEL_KEY, and init
 * reads it back once onViewCreated has built the layout. init then fills view_group with a
 * matching view and presenter. A missing model closes the host activity, while an unknown style is
 * only logged.
 */
package app.knowledge.style

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils

import com.quarador.jiakao.android.R
import app.asynclist.BaseFragment2
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel
import com.quarador.jiakao.android.practice.knowledge.presenter.KnowledgeGeneralPresenter
import com.quarador.jiakao.android.practice.knowledge.presenter.KnowledgeGeneralStyleTextPresenter
import com.quarador.jiakao.android.practice.knowledge.view.KnowledgeGeneralStyleTextView
import com.quarador.jiakao.android.practice.knowledge.view.KnowledgeGeneralView

class KnowledgeStyleFragment : BaseFragment2() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The safe cast gives null when there are no arguments, when the key is absent or when the
        // stored object is another type, so all three cases take the error branch.
        val model = arguments?.getSerializable(STYLE_MODEL_KEY) as? KnowledgeStyleModel
        if (model == null) {
            MainThreadUtils.toast("数据错误")
            // The activity is null when the fragment is detached, and then nothing is finished.
            activity?.finish()
        } else {
            val viewGroup = findViewById(R.id.view_group) as ViewGroup
            // "gif_blue" and "image_blue" share the general view and presenter, and "text_blue"
            // uses the text-style pair.
            when {
                "gif_blue" == model.style -> {
                    val generalView = KnowledgeGeneralView.newInstance(viewGroup)
                    KnowledgeGeneralPresenter(generalView).bindKnowledgeModel(model)
                    // Clearing first leaves exactly one child in the container, so the new view
                    // replaces whatever the layout placed there.
                    viewGroup.removeAllViews()
                    viewGroup.addView(generalView)
                }
                "image_blue" == model.style -> {
                    val generalView = KnowledgeGeneralView.newInstance(viewGroup)
                    KnowledgeGeneralPresenter(generalView).bindKnowledgeModel(model)
                    viewGroup.removeAllViews()
                    viewGroup.addView(generalView)
                }
                "text_blue" == model.style -> {
                    val generalView = KnowledgeGeneralStyleTextView.newInstance(viewGroup)
                    KnowledgeGeneralStyleTextPresenter(generalView).bindKnowledgeModel(model)
                    viewGroup.removeAllViews()
                    viewGroup.addView(generalView)
                }
                else -> {
                    // For an unknown style the container keeps its layout contents unchanged.
                    Logger.e("KnowledgeStyleFragment", "style error")
                }
            }
        }
    }

    override fun getStatName() = "驾考常识页"

    /**
     * This layout must contain view_group, because init looks that id up and casts it to
     * ViewGroup.
     */
    override fun getLayoutResId() = R.layout.fragment_knowledge_general_group

    companion object {

        /**
         * Both newInstance and init use this key, so the two must stay identical.
         */
        const val STYLE_MODEL_KEY = "__key_extra_style_model__"

        @JvmStatic
        fun newInstance(knowledgeStyleModel: KnowledgeStyleModel): KnowledgeStyleFragment {
            val fragment = KnowledgeStyleFragment()
            val bundle = Bundle()
            bundle.putSerializable(STYLE_MODEL_KEY, knowledgeStyleModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
