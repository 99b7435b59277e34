/*
 * Holds a list of lines and the index of the one on show. startScroll posts a Runnable that, every
 * INTERVAL milliseconds, moves the index on (wrapping at the end), shows that line and posts
 * itself again. This repeats until stopScroll clears the flag and removes it. A click reports the
 * index of the line on show.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows its lines one at a time, moving to the next every few seconds while scrolling. */
public class UpMarqueeTextView extends TextView {
    /**
     * How many milliseconds each line stays on show.
     */
    static final long INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final List<String> textList = new ArrayList<>();
    private int index;
    private boolean scrolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The flag stops a run that was already under way when stopScroll came, and an empty
            // list ends the loop.
            if (scrolling && !textList.isEmpty()) {
                // With three lines the index goes 0, 1, 2, 0.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> texts) {
        // Resets to the first line: a null list throws, and an empty one clears the text. If
        // scrolling is on, it carries on through the new list.
        textList.clear();
        textList.addAll(texts);
        index = 0;
        setText(textList.isEmpty() ? null : textList.get(0));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textList.isEmpty()) {
                    // Reports the index of the line on show at the moment of the tap.
                    listener.onItemClick(index);
                }
            }
        });
    }

    public void startScroll() {
        // Removing the pending run first keeps two loops from running at once, which would halve
        // the interval.
        stopScroll();
        scrolling = true;
        postDelayed(next, INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }
}
