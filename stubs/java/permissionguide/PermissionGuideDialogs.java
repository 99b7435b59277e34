/* Stand-in for the maker SDK's permission guide dialog (imported by the app from this package): shows
 * the model's title, description and items with one button, and tells the listener how it closed. */
package permissionguide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import permissionlistener.GuideConfirmListener;

public final class PermissionGuideDialogs {
    private PermissionGuideDialogs() {
    }

    public static void show(FragmentManager manager, PermissionGuideModel model, GuideConfirmListener listener) {
        GuideDialog dialog = new GuideDialog();
        dialog.model = model;
        dialog.listener = listener;
        dialog.show(manager, PermissionGuideDialogs.class.getName());
    }

    public static class GuideDialog extends DialogFragment {
        PermissionGuideModel model;
        GuideConfirmListener listener;
        private boolean confirmed;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            if (model != null) {
                addText(root, model.getTitle());
                addText(root, model.getDesc());
                if (model.getList() != null) {
                    for (PermissionItemModel item : model.getList()) {
                        addText(root, item.getTitle());
                        addText(root, item.getDesc());
                    }
                }
                Button button = new Button(getActivity());
                button.setText(model.getBottomDesc());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmed = true;
                        dismissAllowingStateLoss();
                    }
                });
                root.addView(button);
            }
            dialog.setContentView(root);
            return dialog;
        }

        private void addText(LinearLayout root, String text) {
            if (text != null && text.length() > 0) {
                TextView view = new TextView(getActivity());
                view.setText(text);
                root.addView(view);
            }
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            super.onDismiss(dialog);
            if (listener != null) {
                GuideConfirmListener l = listener;
                listener = null;
                l.onConfirm(confirmed);
            }
        }
    }
}
