/*
 * Shows a full-screen permission guide as a DialogFragment built from a PermissionGuideModel.
 * show() creates the fragment, stores the model and displays it, and then onCreateView fills in
 * the title, description, button text and a list of permission items. The settings button opens
 * the app settings and dismisses the dialog. On any dismissal, a checked box turns off further
 * reminders through PermissionRemindPrefs. If model is null, initViews skips all content and only
 * wires up the two buttons.
 */
package permission.helper

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.permission.model.PermissionGuideModel
import cn.callalin.android.core.permission.mvp.PermissionGuideItemPresenter
import cn.callalin.android.core.permission.mvp.PermissionGuideItemView
import cn.callalin.android.core.permission.mvp.PermissionItemModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.pay.R as PayR
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment

import listadapter.BaseListAdapter

class PermissionGuideDialog : SafeDialogFragment() {

    /**
     * This is set only by show(), before the fragment is shown, and it is read once in initViews.
     */
    private var model: PermissionGuideModel? = null
    /**
     * The checkbox is kept in a field so onDismiss can read its checked state. It stays null if
     * the dialog is dismissed before the views are built.
     */
    private var checkBox: CheckBox? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_permission_guide, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        val title = view.findViewById<TextView>(PayR.id.permission_title)
        val desc = view.findViewById<TextView>(PayR.id.permission_desc)
        val openSettingBtn = view.findViewById<TextView>(PayR.id.permission_btn)
        val close = view.findViewById<View>(PayR.id.permission_close)
        val recycleView = view.findViewById<RecyclerView>(PayR.id.permission_recyclerview)
        checkBox = view.findViewById(R.id.permission_box)
        recycleView.layoutManager = LinearLayoutManager(activity)
        val m = model
        if (m != null) {
            title.text = m.title
            openSettingBtn.text = m.bottomDesc
            // An empty description hides its TextView entirely instead of leaving blank space.
            if (StringUtils.isEmpty(m.desc)) {
                desc.visibility = View.GONE
            } else {
                desc.text = m.desc
            }
            // The close view keeps its layout-defined visibility unless isShowClose is true,
            // because this code never hides it.
            if (m.isShowClose) {
                close.visibility = View.VISIBLE
            }

            if (CollectionUtils.isNotEmpty(m.list)) {
                // The list height steps with the item count, converted from dp to pixels: 1 item
                // gives 90dp, 2 give 170dp, and 3 or more give 263dp. The width of -1 is
                // MATCH_PARENT.
                when (m.list.size) {
                    1 -> recycleView.layoutParams = LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(90f))
                    2 -> recycleView.layoutParams = LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(170f))
                    else -> recycleView.layoutParams = LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(263f))
                }
                // An adapter is attached only for a non-empty list, so an empty or missing list
                // leaves the RecyclerView with no adapter.
                val adapter = PermissionItemAdapter()
                adapter.data = m.list
                recycleView.adapter = adapter
            }
        }

        close.setOnClickListener { dismiss() }
        openSettingBtn.setOnClickListener {
            PermissionUtils.openAppSettings(context)
            dismiss()
        }
    }

    /**
     * This runs on every dismissal path, whether the close icon, the settings button or a back
     * press, so the checkbox choice is saved however the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (checkBox != null && checkBox!!.isChecked) {
            PermissionRemindPrefs.disableRemind()
        }
    }

    /**
     * Pairs each PermissionItemModel row with a PermissionGuideItemView and a presenter on that
     * view. The cast relies on newPresenter receiving the view made by newView.
     */
    class PermissionItemAdapter : BaseListAdapter<PermissionItemModel>() {
        override fun newView(group: ViewGroup?, viewType: Int): BaseView = PermissionGuideItemView.newInstance(group)
        override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter2<*, *> = PermissionGuideItemPresenter(view as PermissionGuideItemView)
    }


    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager, model: PermissionGuideModel) {
            PermissionGuideDialog().apply {
                this.model = model
                setStyle(DialogFragment.STYLE_NO_TITLE, PayR.style.core__full_screen_dialog)
                show(fragmentManager, null)
            }
        }

    }

}
