/* Stand-in for the maker community SDK's answer list screen (cn.callalin.android.saturn.owners.answer): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.answer;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class AnswerListActivity {
    public static void launch(Context context, int tabId) {
        Bundle args = new Bundle();
        args.putString("tabId", String.valueOf(tabId));
        FragmentContainerActivity.launch(AnswerListActivity.class, "回答列表", args);
    }
}
