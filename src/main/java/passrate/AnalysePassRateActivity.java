/*
 * onCreate sets a host layout and adds AnalysePassRateFragment to its container.
 */
package passrate;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarador.jiakao.android.R;

/** The pass-rate analysis page (AnalysePassRateFragment). */
public class AnalysePassRateActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_login_activity);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.exam_login_container, new AnalysePassRateFragment()).commit();
        }
    }
}
