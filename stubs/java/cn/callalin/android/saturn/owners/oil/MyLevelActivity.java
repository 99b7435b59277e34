/* Stand-in for the maker community SDK's my level screen (cn.callalin.android.saturn.owners.oil): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.oil;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class MyLevelActivity {
    public static void launch(Context context) {
        Bundle args = new Bundle();
        FragmentContainerActivity.launch(MyLevelActivity.class, "我的等级", args);
    }
}
