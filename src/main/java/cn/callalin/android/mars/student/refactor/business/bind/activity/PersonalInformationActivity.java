/*
 * Reuses the manual bind-coach form from its parent, then writes the name and phone given to
 * launch into the two coach fields. The form's result goes back to the caller under the
 * requestCode it passed.
 */
package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;

import com.quarador.jiakao.android.R;

/**
 * The bind-coach form with the coach's name and phone already filled in, as picked from the
 * address book.
 */
public class PersonalInformationActivity extends ManualZalroNexActivity {
    private static final String EXTRA_NAME = "coach_name";
    private static final String EXTRA_PHONE = "coach_phone";

    public static void launch(Activity activity, int requestCode, String name, String phone) {
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_PHONE, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {
        // The parent's setup runs first. A missing extra gives null, and setText shows null as an
        // empty field.
        super.initViews();
        ((EditText) findViewById(R.id.edt_coach_name)).setText(getIntent().getStringExtra(EXTRA_NAME));
        ((EditText) findViewById(R.id.edt_coach_phone)).setText(getIntent().getStringExtra(EXTRA_PHONE));
    }
}
