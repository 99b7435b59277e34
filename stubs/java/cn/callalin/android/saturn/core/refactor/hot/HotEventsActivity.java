/* Stand-in for the maker community SDK's hot events screen (cn.callalin.android.saturn.core.refactor.hot): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.core.refactor.hot;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class HotEventsActivity {
    public static void launch(Context context) {
        Bundle args = new Bundle();
        FragmentContainerActivity.launch(HotEventsActivity.class, "热门活动", args);
    }
}
