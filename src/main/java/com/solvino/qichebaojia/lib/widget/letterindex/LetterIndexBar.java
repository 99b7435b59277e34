/*
 * setLetterIdxData fills this vertical LinearLayout with one TextView per letter. Tapping a letter
 * runs choose, which marks as selected only the views whose text equals it. choose then shows the
 * letter in the linked LetterIndexFloat, if one is set, and tells the listener. Both the float and
 * the listener are optional and can be set at any time.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A column of a list's letters; tapping one reports it and shows it in the float. */
public class LetterIndexBar extends LinearLayout {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private LetterIndexFloat letterIndexFloat;

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetterIndexFloat(LetterIndexFloat letterIndexFloat) {
        this.letterIndexFloat = letterIndexFloat;
    }

    /** Shows the letters, or none for null; the flag asks for the first letter to be marked chosen. */
    public void setLetterIdxData(List<String> letters, boolean selectFirst) {
        // Old letters go first, so a call with null leaves the bar empty.
        removeAllViews();
        if (letters == null) {
            return;
        }
        for (final String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setPadding(12, 2, 12, 2);
            // Each view's selected state picks its colour from the mcbd__partner_tab_text colour
            // list.
            view.setTextColor(getResources().getColorStateList(com.solvino.qichebaojia.lib.R.color.mcbd__partner_tab_text));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(letter);
                }
            });
            addView(view);
        }
        if (selectFirst && getChildCount() > 0) {
            // Only the view is marked; neither the float nor the listener hears of this first
            // choice.
            getChildAt(0).setSelected(true);
        }
    }

    private void choose(String letter) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Matching is by text, so a letter that appears twice marks every view that shows it.
            child.setSelected(letter.contentEquals(((TextView) child).getText()));
        }
        if (letterIndexFloat != null) {
            // The float is shown before the listener runs.
            letterIndexFloat.show(letter);
        }
        if (listener != null) {
            listener.onTouchingLetterChanged(letter);
        }
    }
}
