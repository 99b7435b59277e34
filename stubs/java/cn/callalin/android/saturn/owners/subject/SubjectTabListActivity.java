/* Stand-in for the maker community SDK's subject tabs screen (cn.callalin.android.saturn.owners.subject): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.subject;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class SubjectTabListActivity {
    public static void launch(Context context, String subjectId) {
        Bundle args = new Bundle();
        args.putString("subjectId", String.valueOf(subjectId));
        FragmentContainerActivity.launch(SubjectTabListActivity.class, "主题聚合", args);
    }
}
