/*
 * Turns a title row into either the search hint or the contacts heading, chosen by the bound
 * ContactItem's type: 3 shows the hint and 4 the heading. Any other type, or a null item, changes
 * nothing, so the row keeps whatever it showed before.
 */
package contact.presenter

import android.view.View

import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListTitleTextView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import org.jetbrains.anko.leftPadding


class ContactTitlePresenter(view: ContactListTitleTextView) : BasePresenter2<BaseView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        this.showItem(model as ContactItem?)
    }

    fun showItem(item: ContactItem?) {
        if (item != null) {
            when (item.type) {
                // Type 3 zeroes the left padding on the whole row view, whereas type 4 sets 25dp
                // on the inner text view instead.
                3 -> showSearchHint()
                4 -> showContactsTitle()
                else -> {
                }
            }
        }
    }

    /**
     * 显示搜索提示

     */
    private fun showSearchHint() {
        (view as ContactListTitleTextView).tv.text = "你是不是要找"
        (view as View).leftPadding = 0
    }

    /**
     * 显示通讯录提示文字

     */
    private fun showContactsTitle() {
        (view as ContactListTitleTextView).tv.text = "通讯录"
        (view as ContactListTitleTextView).tv.leftPadding = DimenUtils.dip2px(25f)
    }
}
