/* Stand-in for the used-car SDK's title bar (cn.callalin.android.optimus.lib.views): a back button on the
 * left, the title (android:title) in the middle and a text button (android:text) on the right. */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    public interface OnLeftClickedListener {
        void onLeftClicked();
    }

    public interface OnRightClickedListener {
        void onRightClicked();
    }

    private final TextView rightView;
    private OnLeftClickedListener leftListener;
    private OnRightClickedListener rightListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        CharSequence rightText = array.getText(0);
        CharSequence title = array.getText(1);
        array.recycle();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        TextView leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setTextColor(Color.DKGRAY);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftClicked();
                }
            }
        });
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightView = new TextView(context);
        rightView.setText(rightText);
        rightView.setTextColor(Color.DKGRAY);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClicked();
                }
            }
        });
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setOnLeftClickedListener(OnLeftClickedListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightClickedListener(OnRightClickedListener listener) {
        this.rightListener = listener;
    }

    public void setShowRight(boolean show) {
        rightView.setVisibility(show ? VISIBLE : GONE);
    }
}
