/*
 * Sets the button's enabled state once at construction and again after every edit, judged by the
 * field's length alone. Whitespace by itself counts as text.
 */
package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the button while the field holds text.
 */
public class ButtonEnableTextWatcher implements TextWatcher {
    private final EditText input;
    private final Button button;

    public ButtonEnableTextWatcher(EditText input, Button button) {
        this.input = input;
        this.button = button;
        // Done here so the button matches any text already in the field before the first edit.
        button.setEnabled(input.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable passed in.
        button.setEnabled(input.getText().length() > 0);
    }
}
