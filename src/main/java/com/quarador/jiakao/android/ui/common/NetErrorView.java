/*
 * Builds a centred vertical column in code: a message text and a retry button, both taken from
 * string resources. The button calls whichever listener is set at the moment of the click, so the
 * listener can be set or replaced at any time after construction.
 */
package com.quarador.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

/**
 * 网络错误视图：提示文字和“重新加载”按钮
 */
public class NetErrorView extends LinearLayout {

    public interface OnButtonClickListener {
        void onTryAgainClick();
    }

    private OnButtonClickListener onButtonClickListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.net_error_message);
        addView(message);
        Button button = new Button(context);
        button.setText(R.string.net_error_try_again);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click on the button is ignored.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onTryAgainClick();
                }
            }
        });
        addView(button);
    }

    /**
     * Only one listener is kept: a new one replaces the old one, and null turns retrying off.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
