/* Stand-in for the maker community SDK's ranking tabs screen (cn.callalin.android.saturn.owners.ranking): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.ranking;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class RankingTabListActivity {
    public static void launch(Context context, int type) {
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        FragmentContainerActivity.launch(RankingTabListActivity.class, "排行榜", args);
    }
}
