/*
 * FrameLayout that adds its own centred grey TextView and always shows either that text or every
 * other child, never both. retryOffered is set by each showState call and gates taps, so the
 * listener runs only while a retry is offered.
 */
package cn.callalin.drunkremind.android.lib.widget.loadview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame over loaded content that shows, in place of the content, a line of text about the loading
 * state; tapping the text where it offers a retry asks the listener to load again.
 */
public class LoadStateView extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView stateText;
    private OnRefreshListener onRefreshListener;
    /**
     * False until the first showState call, so taps do nothing before a state is shown.
     */
    private boolean retryOffered;

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 32dp to pixels; at density 2 this gives 64 px of padding on each side.
        int padding = (int) (32 * getResources().getDisplayMetrics().density);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.GRAY);
        stateText.setPadding(padding, padding, padding, padding);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryOffered && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        // Added in the constructor, so the text is the first child and children inflated from XML
        // come after it.
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Shows the content (text null) or the text in its place; retry makes the text a retry button. */
    protected void showState(String text, boolean retry) {
        retryOffered = retry;
        stateText.setText(text);
        stateText.setVisibility(text == null ? GONE : VISIBLE);
        // Every child except the state text gets the opposite visibility, so content added in XML
        // is hidden while a message shows and shown when the text is null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateText) {
                child.setVisibility(text == null ? VISIBLE : GONE);
            }
        }
    }
}
