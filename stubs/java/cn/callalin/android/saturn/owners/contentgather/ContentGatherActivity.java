/* Stand-in for the maker community SDK's content board screen (cn.callalin.android.saturn.owners.contentgather): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.contentgather;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class ContentGatherActivity {
    public static void launch(Context context, String boardId, String boardName) {
        Bundle args = new Bundle();
        args.putString("boardId", String.valueOf(boardId));
        args.putString("boardName", String.valueOf(boardName));
        FragmentContainerActivity.launch(ContentGatherActivity.class, "内容聚合", args);
    }
}
