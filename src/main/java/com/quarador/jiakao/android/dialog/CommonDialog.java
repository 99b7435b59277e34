/*
 * Fills a dialog from the shared confirm layout with what a Builder holds. createDialog looks up
 * the title, message and two button views, then copies the builder's texts and listeners onto
 * them. It returns the same instance, ready to show. The Builder only stores values and nothing
 * reads it before createDialog runs, so it must be fully set up before that call.
 */
package com.quarador.jiakao.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

/**
 * 通用确认弹窗：标题、内容、取消和确定按钮，由 Builder 配置
 */
public class CommonDialog extends Dialog {

    /**
     * The theme id goes straight to Dialog; the content view is set only later, in createDialog.
     */
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Dialog createDialog(Context context, Builder builder) {
        setContentView(R.layout.core__common_dialog);
        TextView title = (TextView) findViewById(R.id.common_dialog_title);
        TextView message = (TextView) findViewById(R.id.common_dialog_message);
        TextView cancel = (TextView) findViewById(R.id.common_dialog_cancel);
        TextView sure = (TextView) findViewById(R.id.common_dialog_sure);
        // A null title hides the title view with GONE, so it takes no space, rather than showing
        // it empty.
        if (builder.title != null) {
            title.setText(builder.title);
        } else {
            title.setVisibility(View.GONE);
        }
        message.setText(builder.message);
        cancel.setText(builder.cancelText);
        sure.setText(builder.sureText);
        // With justOne set, only the confirm button is left, and the cancel text and listener are
        // bound but unseen.
        cancel.setVisibility(builder.justOne ? View.GONE : View.VISIBLE);
        // Both listeners are attached exactly as given and no dismiss is added here, so a button
        // closes the dialog only if its listener does so.
        cancel.setOnClickListener(builder.cancelListener);
        sure.setOnClickListener(builder.sureListener);
        return this;
    }

    /**
     * Chainable setters that only store values; every field stays null or false until set.
     */
    public static class Builder {
        private String title;
        private String message;
        private String cancelText;
        private String sureText;
        private boolean justOne;
        private View.OnClickListener cancelListener;
        private View.OnClickListener sureListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setJustOne(boolean justOne) {
            this.justOne = justOne;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setSureListener(View.OnClickListener sureListener) {
            this.sureListener = sureListener;
            return this;
        }
    }
}
