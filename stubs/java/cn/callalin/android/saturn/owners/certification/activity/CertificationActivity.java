/* Stand-in for the maker community SDK's car-owner certification screen (cn.callalin.android.saturn.owners.certification.activity): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.certification.activity;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class CertificationActivity {
    public static void launch(Context context) {
        Bundle args = new Bundle();
        FragmentContainerActivity.launch(CertificationActivity.class, "车主认证", args);
    }
}
