/* Stand-in for the maker community SDK's join-a-zone screen (cn.callalin.android.saturn.learn.zone.activity): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.learn.zone.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class AddToZoneActivity {
    public static void launch() {
        Bundle args = new Bundle();
        FragmentContainerActivity.launch(AddToZoneActivity.class, "加入圈子", args);
    }
}
