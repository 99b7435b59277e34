/*
 * Shows a bottom-anchored dialog that lists phone numbers and reports the number the user taps.
 * newInstance puts the list into the argument bundle, onCreate reads it back into phoneList, and
 * onCreateDialog builds the dialog and calls populatePhones, which adds one row per number through
 * addPhoneItem. Callers set phoneSelectListener to receive the tapped number. Tapping a row
 * invokes only that listener, while tapping the surrounding layout dismisses the dialog.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.pay.R

class PhoneListDialogFragment : DialogFragment() {
    companion object Factory {
        var phoneListArgKey = "callModel"

        /**
         * An ArrayList is taken because putSerializable needs a Serializable value; the arguments
         * bundle outlives fragment re-creation, so onCreate can restore the list.
         */
        fun newInstance(phoneList: ArrayList<String>): PhoneListDialogFragment {
            val fragment = PhoneListDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(phoneListArgKey, phoneList)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var phoneList: ArrayList<String>? = null
    /**
     * Not kept in the arguments, so after the system re-creates the fragment it stays null until
     * the caller sets it again.
     */
    var phoneSelectListener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            this@PhoneListDialogFragment.phoneList = getSerializable(phoneListArgKey)
                    as ArrayList<String>
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the custom dialog cannot be inflated, so the default dialog is
        // returned with no rows.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val dialog = Dialog(context, R.style.core__dialog)
        val layout = LayoutInflater.from(context).inflate(
                com.quarador.jiakao.android.R.layout.dialog_fragment_phone, null) as RelativeLayout
        dialog.setContentView(layout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))

        val window = dialog.window
        if (window != null) {
            val wp = window.attributes
            // Anchors the window to the bottom of the screen and keeps its width wrapped to the
            // content.
            wp.gravity = Gravity.BOTTOM
            wp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = wp
        }

        layout.setOnClickListener {
            dismiss()
        }
        populatePhones(layout)
        return dialog
    }

    private fun populatePhones(layout: RelativeLayout) {
        val phoneListLl = layout.findViewById<LinearLayout>(com.quarador.jiakao.android.R.id.phone_list)
        // With no arguments phoneList stays null and the list is left empty.
        if (phoneList != null) {
            val size = phoneList!!.size
            for (i in 0 until size) {
                addPhoneItem(phoneListLl, i)
            }
        }
    }

    private fun addPhoneItem(layout: LinearLayout, index: Int) {
        if (phoneList != null) {
            val phone = phoneList!![index]
            val item = ViewUtils.inflate<View>(layout, com.quarador.jiakao.android.R.layout.school_detail_phone_item)
            (item.findViewById<View>(com.quarador.jiakao.android.R.id.number) as TextView).text = phone
            // Only the last row hides its divider; with three numbers, only index 2 does.
            if (index == phoneList!!.size - 1) {
                item.findViewById<View>(R.id.divider).visibility = View.GONE
            }
            item.setOnClickListener {
                // The listener is read at tap time, so setting it after the dialog is shown still
                // works.
                phoneSelectListener?.invoke(phone)
            }
            layout.addView(item)
        }
    }
}
