/*
 * Shows a dialog at the bottom of the screen with the school's name and one row per first-level
 * label, each with an icon and text. newInstance puts the school detail into the fragment
 * arguments as a Serializable. onCreateDialog reads it back, inflates the content and fills the
 * rows. It then pins the window to the bottom at full width. The close icon dismisses the
 * fragment.
 */
package pricedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;

import com.quarador.jiakao.android.R;

/**
 * The school detail's label row, opened in full: every first-level label of the school with its
 * icon and text, over the bottom of the screen.
 */
public class PriceDialogFragment extends DialogFragment {
    private static final String KEY_DETAIL = "jiaxiao_detail";

    /**
     * The detail goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static PriceDialogFragment newInstance(JiaXiaoDetail jiaXiaoDetail) {
        PriceDialogFragment fragment = new PriceDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DETAIL, jiaXiaoDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments or no detail, the title and the label list stay empty, but the dialog
        // still opens.
        JiaXiaoDetail detail = getArguments() == null ? null : (JiaXiaoDetail) getArguments().getSerializable(KEY_DETAIL);
        Dialog dialog = new Dialog(getContext(), R.style.jiakao__dialog);
        // It is inflated without a parent, so its own size comes from the layout params given to
        // setContentView below.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.price_dialog, null);
        TextView title = (TextView) content.findViewById(R.id.tv_title);
        LinearLayout labels = (LinearLayout) content.findViewById(R.id.ll_labels);
        if (detail != null) {
            title.setText(detail.getName());
            // Rows are only added when the label list has entries.
            if (CollectionUtils.isNotEmpty(detail.getLevel1Labels())) {
                for (LabelModel label : detail.getLevel1Labels()) {
                    // Inflating with the list as parent but without attaching gives the row the
                    // LinearLayout's layout params. addView then attaches it.
                    View row = LayoutInflater.from(getContext()).inflate(R.layout.price_dialog_label_item, labels, false);
                    ((CallalinImageView) row.findViewById(R.id.iv_label)).loadImage(label.getIconUrl(), -1);
                    ((TextView) row.findViewById(R.id.tv_label)).setText(label.getLabelDetail());
                    labels.addView(row);
                }
            }
        }
        // Closing goes through the fragment's dismiss, so the fragment is removed along with its
        // dialog.
        content.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window is set up after the content, at full width and wrapped height with bottom
        // gravity, so the dialog sits as a sheet along the bottom edge.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
