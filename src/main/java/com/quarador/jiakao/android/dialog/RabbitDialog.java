/*
 * Builds a title-less confirm dialog from the same layout CommonDialog uses. The builder collects
 * a message, the two button texts, a listener and a style. create then binds them, wires both
 * buttons to dismiss first and then call back, and for the bottom style moves the window down.
 * Message, texts and style are read once in create. The listener is read at each click.
 */
package com.quarador.jiakao.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

/**
 * 确认弹窗：一段说明和取消、确定两个按钮，点击任一按钮先关闭弹窗再告知监听者；由 RabbitDialogBuilder 配置
 */
public class RabbitDialog extends Dialog {

    public interface RabbitDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Private, so instances come only from RabbitDialogBuilder.create.
     */
    private RabbitDialog(Context context) {
        super(context, R.style.core__base_dialog);
    }

    public static class RabbitDialogBuilder {
        public enum Style {
            CENTER, BOTTOM_IN_WINDOW
        }

        private final Context context;
        /**
         * CENTER leaves the window gravity as the theme sets it; only BOTTOM_IN_WINDOW changes it.
         */
        private Style style = Style.CENTER;
        private String message;
        private String negativeButton;
        private String positiveButton;
        private RabbitDialogListener listener;

        public RabbitDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * These setters return void, so calls can't be chained, and they affect only dialogs
         * created afterwards; the listener is the exception.
         */
        public void setStyle(Style style) {
            this.style = style;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getNegativeButton() {
            return negativeButton;
        }

        public void setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
        }

        public String getPositiveButton() {
            return positiveButton;
        }

        public void setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
        }

        /**
         * The click handlers read this field when a button is clicked, not when create runs, so a
         * listener set after create still gets the callbacks. With null, the clicks only close the
         * dialog.
         */
        public void setListener(RabbitDialogListener listener) {
            this.listener = listener;
        }

        public RabbitDialog create() {
            final RabbitDialog dialog = new RabbitDialog(context);
            // The title view of the shared layout is always hidden here.
            dialog.setContentView(R.layout.core__common_dialog);
            dialog.findViewById(R.id.common_dialog_title).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.common_dialog_message)).setText(message);
            TextView negative = (TextView) dialog.findViewById(R.id.common_dialog_cancel);
            TextView positive = (TextView) dialog.findViewById(R.id.common_dialog_sure);
            negative.setText(negativeButton);
            positive.setText(positiveButton);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener sees it already
                    // closed and can open another dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                }
            });
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                }
            });
            // If getWindow returns null, the bottom style is skipped and the dialog keeps its
            // default placement.
            if (style == Style.BOTTOM_IN_WINDOW && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
