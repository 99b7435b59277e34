/* Stand-in for the maker SDK's form input (cn.callalin.android.mars.uicore.view): a text field that is
 * required and checks its rules on testValidity, showing the first failure as the field's error. */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import validator.Validator;

public class MarsFormEditText extends AppCompatEditText {
    private final List<Validator> validators = new ArrayList<>();

    public MarsFormEditText(Context context) {
        super(context);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean testValidity() {
        if (getText().toString().trim().isEmpty()) {
            setError("不能为空");
            return false;
        }
        for (Validator validator : validators) {
            if (!validator.isValid(this)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }
}
