/*
 * show wraps the model in a Bundle under MODEL_KEY and hands a fresh SecondImageDialog to the
 * fragment manager. The dialog reads the model back from those arguments in onCreateDialog, so a
 * rebuilt fragment still finds it. A dismiss listener set on the returned dialog runs after the
 * fragment's own onDismiss.
 */
package knowledgedialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import cn.callalin.android.image.view.CallalinImageView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel

/**
 * Shows a knowledge card's second picture in a dialog; a tap closes it.
 */
object SecondImageDialogHelper {

    @JvmStatic
    fun show(fragmentManager: FragmentManager, model: KnowledgeStyleModel): SecondImageDialog {
        val dialog = SecondImageDialog()
        val arguments = Bundle()
        arguments.putSerializable(SecondImageDialog.MODEL_KEY, model)
        dialog.arguments = arguments
        // show commits a fragment transaction with no tag. The dialog is returned so the caller
        // can attach a dismiss listener to it.
        dialog.show(fragmentManager, null)
        return dialog
    }

    class SecondImageDialog : DialogFragment() {
        /**
         * Held only in this field, not in the arguments, so a recreated fragment starts without a
         * listener.
         */
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
            dismissListener = listener
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // as? yields null instead of throwing when the argument is missing or of another type,
            // and that null is passed on to the image view.
            val model = arguments?.getSerializable(MODEL_KEY) as? KnowledgeStyleModel
            val dialog = Dialog(requireContext(), R.style.jiakao__dialog)
            val contentView = View.inflate(context, R.layout.knowledge__second_image_dialog, null)
            contentView.findViewById<CallalinImageView>(R.id.knowledge_second_image)
                    .displayImage(model?.secondImage, R.drawable.jiakao__ic_knowledge_loading)
            contentView.setOnClickListener { dismiss() }
            dialog.setContentView(contentView)
            return dialog
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            dismissListener?.onDismiss(dialog)
        }

        companion object {
            const val MODEL_KEY = "__knowledge_second_image_model__"
        }
    }
}
