/*
 * Adapts a list of ContactItem entries into contact rows, pinyin dividers and title rows. Each
 * item's type field is used directly as the view type, and newView and newPresenter map it the
 * same way, so the presenter's cast always matches the view built for that type.
 */
package contact.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactDividerView
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListItemView
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListTitleTextView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import contact.presenter.ContactDividerPresenter
import contact.presenter.ContactItemPresenter
import contact.presenter.ContactTitlePresenter

import adapter.BaseItemAdapter

class ContactListAdapter : BaseItemAdapter<ContactItem>() {
    override fun newPresenter(view: View, type: Int): BasePresenter2<*, *>? {
        // Types 0 and 2 and any unlisted value share the contact row presenter; 1 is a divider,
        // and 3 and 4 are titles.
        return when (type) {
            0 -> ContactItemPresenter(view as ContactListItemView)
            2 -> ContactItemPresenter(view as ContactListItemView)
            1 -> ContactDividerPresenter(view as ContactDividerView)
            3, 4 -> ContactTitlePresenter(view as ContactListTitleTextView)
            else -> ContactItemPresenter(view as ContactListItemView)
        }
    }

    override fun newView(parent: ViewGroup, type: Int): BaseView {
        return when (type) {
            0 -> ContactListItemView.newInstance(parent)
            2 -> ContactListItemView.newInstance(parent)
            1 -> ContactDividerView.newInstance(parent)
            3, 4 -> ContactListTitleTextView.newInstance(parent)
            else -> ContactListItemView.newInstance(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type becomes the view type unchanged; for example, type 4 gives a title view.
        return data.get(position).type
    }
}
