/*
 * Covers a dialog's content with a dim layer, a spinner and a line of text. show and dismiss
 * switch its visibility and the DialogFragment's cancelable flag together, so they belong in pairs
 * on the same fragment.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A busy cover for a dialog: a spinner with a line of text over the dialog's content. While it
 * shows, the dialog can't be cancelled by the back key or an outside tap, and touches don't reach
 * the content beneath.
 */
public class CommonDialogLoadingView extends FrameLayout {
    private final TextView tv;

    public CommonDialogLoadingView(Context context) {
        this(context, null);
    }

    public CommonDialogLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 dims the content while leaving it visible.
        setBackgroundColor(0x99000000);
        // Being clickable makes the cover consume taps, so they stop here.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(context));
        tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        box.addView(tv);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts gone, so it takes no space and no touches until show is called.
        setVisibility(GONE);
    }

    public TextView getTv() {
        return tv;
    }

    public void show(DialogFragment dialogFragment) {
        setVisibility(VISIBLE);
        dialogFragment.setCancelable(false);
    }

    public void dismiss(DialogFragment dialogFragment) {
        setVisibility(GONE);
        // Cancelable is set back to true whatever it was before show.
        dialogFragment.setCancelable(true);
    }
}
