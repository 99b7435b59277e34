/* Stand-in for the maker community SDK's my zone screen (cn.callalin.android.saturn.learn.zone.activity): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.learn.zone.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class MyZoneActivity {
    public static void launch(cn.callalin.android.saturn.learn.zone.data.MyZonePrams params) {
        Bundle args = new Bundle();
        args.putString("params", String.valueOf(params));
        FragmentContainerActivity.launch(MyZoneActivity.class, "我的圈子", args);
    }
}
