/*
 * Fills a contact row from a ContactItem and wires its bind button. showContact styles the button
 * by item type, writes the name and phone, and attaches a BindClickListener that holds the item.
 * On click, that listener records a statistics event, opens PersonalInformationActivity for the
 * contact and then calls ContactTracker.onBindClick.
 */
package contact.presenter

import android.app.Activity
import android.support.v7.widget.TintContextWrapper
import android.view.View

import cn.callalin.android.mars.student.refactor.business.bind.activity.PersonalInformationActivity
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import app.booking.EventStatistics

import contact.ContactTracker

import com.quarador.jiakao.android.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor


class ContactItemPresenter(view: ContactListItemView) : BasePresenter2<BaseView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        this.showContact(model as ContactItem?)
    }

    /**
     * 显示列表item

     * @param item 数据
     */
    fun showContact(item: ContactItem?) {
        if (item != null) {
            // Type 0 gets a black-framed button with dark gray text, and any other type a blue
            // frame with blue text. Both branches set both properties, so a recycled row never
            // keeps the other style. Hex colors like 0xFF333333 exceed Int.MAX_VALUE and are Long
            // literals, hence toInt.
            if (item.type == 0) {
                (view as ContactListItemView).tvBind.backgroundResource = R.drawable.bg_white_frame_black_corner_13dp_selector
                (view as ContactListItemView).tvBind.textColor = 0xFF333333.toInt()
            } else {
                (view as ContactListItemView).tvBind.backgroundResource = R.drawable.bg_white_frame_blue_corner_13dp_selector
                (view as ContactListItemView).tvBind.textColor = 0xFF1DACF9.toInt()
            }
            (view as ContactListItemView).tvName.text = item.name
            (view as ContactListItemView).tvPhoneNum.text = item.phone
            (view as ContactListItemView).tvBind.setOnClickListener(BindClickListener(item))
        }
    }

    /**
     * Holds the item from the bind that created it, so a reused row opens the contact it currently
     * shows.
     */
    private class BindClickListener internal constructor(
            private val item: ContactItem
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (item.type == 0) {
                //绑定教练
                EventStatistics.recordEvent("jiaxiao201605", "绑定教练-读取通讯录")
            } else {
                //绑定教练
                EventStatistics.recordEvent("jiaxiao201605", "绑定教练-推荐教练")

            }
            // AppCompat views may carry a TintContextWrapper, so its base context is unwrapped
            // before the cast to Activity.
            PersonalInformationActivity.launch(
                    (if (view.getContext() is TintContextWrapper)
                        (view.getContext() as TintContextWrapper).getBaseContext()
                    else
                        view.getContext()) as Activity,
                    0,
                    item.name,
                    item.phone)
            ContactTracker.onBindClick()
        }
    }
}
