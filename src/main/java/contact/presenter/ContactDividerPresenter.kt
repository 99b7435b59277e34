/*
 * Binds a ContactItem to a divider row by writing its pinyin into the divider's title. A null
 * model leaves whatever text the reused row showed before.
 */
package contact.presenter

import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactDividerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class ContactDividerPresenter(view: ContactDividerView) : BasePresenter2<BaseView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        this.showPinyin(model as ContactItem?)
    }

    /**
     * 显示拼音

     * @param item 数据
     */
    fun showPinyin(item: ContactItem?) {
        if (item != null) {
            (view as ContactDividerView).title.text = item.pinyin
        }
    }
}
