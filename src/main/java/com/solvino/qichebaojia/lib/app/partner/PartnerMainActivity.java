/*
 * Hosts PartnerMainFragment as a full screen. The fragment is added only on a fresh start, because
 * after recreation the fragment manager brings back the existing one and a second add would stack
 * a copy.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvino.qichebaojia.lib.R;

/** The module's main page on a screen of its own, with its back button. */
public class PartnerMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcbd__partner_main_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_partner_main_container, new PartnerMainFragment())
                    .commit();
        }
    }
}
