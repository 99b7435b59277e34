/*
 * Adds the intent fragment once, and passes a successful child result up as its own result before
 * closing.
 */
package app.intent.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts the first-entry page (SelectIntentFragment) over the main window on the app's first start. The school
 * picker its 已报名 opens comes back with RESULT_OK once a school is bound, which ends the flow here too.
 */
public class SelectIntentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectIntentFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, keeps the page open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
