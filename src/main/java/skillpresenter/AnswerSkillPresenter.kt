/*
 * Fills the title, subtitle and image of an AnswerSkillView from the bound model.
 */
package skillpresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.skill.model.AnswerSkillModel
import com.quarador.jiakao.android.skill.model.BaseAnswerSkillModel
import com.quarador.jiakao.android.skill.view.AnswerSkillView

/**
 * Shows an answering skill's picture, title and subtitle.
 */
class AnswerSkillPresenter(view: AnswerSkillView) : BasePresenter2<AnswerSkillView, BaseAnswerSkillModel?>(view) {

    override fun bind(model: BaseAnswerSkillModel?) {
        // The model must be an AnswerSkillModel; null or any other BaseAnswerSkillModel makes this
        // cast throw.
        val skill = model as AnswerSkillModel
        view.title.text = skill.title
        view.subTitle.text = skill.subTitle
        // The drawable id is passed to displayImage together with the image path.
        view.image.displayImage(skill.imgPath, R.drawable.jiakao_bg_zhanweitu)
    }
}
