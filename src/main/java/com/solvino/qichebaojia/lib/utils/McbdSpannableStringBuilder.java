/*
 * Every append returns this builder, so plain and styled pieces can be chained in one expression.
 * Each typed helper wraps the general append(text, spans) with a single span that covers only the
 * characters just added.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/** Builds styled text piece by piece: each append styles only the text it adds. */
public class McbdSpannableStringBuilder extends SpannableStringBuilder {

    /**
     * Overridden only to return this type, so a plain append can chain with the styled ones.
     */
    @Override
    public McbdSpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public McbdSpannableStringBuilder append(CharSequence text, Object... spans) {
        // The length before appending marks where the new text begins. For example, after "Price:
        // " (7 chars), appending "9.98" spans positions 7 to 11.
        int start = length();
        super.append(text);
        for (Object span : spans) {
            // EXCLUSIVE_EXCLUSIVE stops text appended later from joining the span, so a bold piece
            // stays bold over its own characters only. Passing one span object to two appends
            // moves it to the second piece.
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public McbdSpannableStringBuilder appendBoldText(CharSequence text) {
        return append(text, new StyleSpan(Typeface.BOLD));
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, Context context, int colorRes) {
        // Resolves the colour resource to a colour value, then styles the text as
        // appendColorText(text, color) does.
        return appendColorText(text, ContextCompat.getColor(context, colorRes));
    }

    /** Struck through, as a price no longer asked. */
    public McbdSpannableStringBuilder appendStikeStokeText(CharSequence text) {
        return append(text, new StrikethroughSpan());
    }

    public McbdSpannableStringBuilder appendAbsoluteSizeText(CharSequence text, int sizeDp) {
        // The true flag makes the size dips, so sizeDp scales with screen density.
        return append(text, new AbsoluteSizeSpan(sizeDp, true));
    }
}
