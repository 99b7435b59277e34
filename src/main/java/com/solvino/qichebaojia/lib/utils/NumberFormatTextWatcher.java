/*
 * After each edit, strips everything but digits and reformats them with the default locale's
 * grouping. It writes the result back into the field and passes the numeric value to the
 * subclass's valueChanged. The formatting flag stops that write-back from running the whole
 * watcher again.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

/** Keeps a number field grouped as it is typed ("123,456") and reports each new value. */
public abstract class NumberFormatTextWatcher implements TextWatcher {
    private final EditText editText;
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /**
     * True while this watcher rewrites the field, so the nested afterTextChanged that setText
     * triggers returns at once.
     */
    private boolean formatting;

    public NumberFormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    protected abstract void valueChanged(long val);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        // Only the first 12 digits count, which keeps the value inside long range. For example,
        // "1,234,567,890,123" gives 123456789012.
        long value = digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 12 ? digits.substring(0, 12) : digits);
        String text = digits.isEmpty() ? "" : numberFormat.format(value);
        // Rewriting only when the text differs ends the recursion and leaves the cursor alone when
        // nothing changed.
        if (!text.equals(s.toString())) {
            formatting = true;
            editText.setText(text);
            // After a rewrite the cursor goes to the end of the new text.
            editText.setSelection(text.length());
            formatting = false;
        }
        // Runs on every edit; an empty field reports 0.
        valueChanged(value);
    }
}
