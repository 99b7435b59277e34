/*
 * Binds a StatuteModel into an AnswerSkillView's title, subtitle and image.
 */
package skillpresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.skill.model.StatuteModel
import com.quarador.jiakao.android.skill.view.AnswerSkillView

/**
 * Shows a statute's picture, title and subtitle.
 */
class StatutePresenter(view: AnswerSkillView) : BasePresenter2<AnswerSkillView, StatuteModel?>(view) {

    override fun bind(model: StatuteModel?) {
        // Every read is null-safe: a null model leaves both texts null and passes a null path
        // along with the drawable.
        view.title.text = model?.title
        view.subTitle.text = model?.subTitle
        view.image.displayImage(model?.imgPath, R.drawable.jiakao_bg_zhanweitu)
    }
}
