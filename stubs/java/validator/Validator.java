/* Stand-in for the maker SDK's form-field rule (package validator): a check and the message shown when it fails. */
package validator;

import android.widget.EditText;

public abstract class Validator {
    private final String errorMessage;

    protected Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public abstract boolean isValid(EditText editText);
}
