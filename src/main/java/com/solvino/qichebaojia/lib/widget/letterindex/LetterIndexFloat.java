/*
 * A TextView hidden at creation. show sets the letter, makes it visible and restarts a SHOW_TIME
 * timer that hides it again.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The big letter shown for a moment while the letter index is touched. */
public class LetterIndexFloat extends TextView {
    static final long SHOW_TIME = 800;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public LetterIndexFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    void show(String letter) {
        setText(letter);
        setVisibility(VISIBLE);
        // Cancelling the pending hide restarts the count, so quick taps keep it visible until 800
        // ms after the last one.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
