/* Stand-in for the maker SDK's phone rule (package validator): a mainland mobile number, 11 digits starting with 1. */
package validator;

import android.widget.EditText;

public class PhoneNumberValidator extends Validator {
    public PhoneNumberValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().trim().matches("1\\d{10}");
    }
}
