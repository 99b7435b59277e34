/* Stand-in for the maker community SDK's certification edit screen (cn.callalin.android.saturn.owners.certification.activity): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.certification.activity;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class CertificationEditActivity {
    public static void launch(Context context, String certificateId) {
        Bundle args = new Bundle();
        args.putString("certificateId", String.valueOf(certificateId));
        FragmentContainerActivity.launch(CertificationEditActivity.class, "编辑车主认证", args);
    }
}
