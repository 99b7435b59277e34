/* Stand-in for the maker community SDK's reply screen chooser (cn.callalin.android.saturn.core.topic.reply). */
package cn.callalin.android.saturn.core.topic.reply;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public final class ReplyActivityChooser {
    private ReplyActivityChooser() {
    }

    /** Opens the reply form for the topic (and the comment, when commentId is not -1). */
    public static void choose(String hint, String content, long topicId, int topicType, long commentId) {
        Bundle args = new Bundle();
        args.putString("hint", hint);
        args.putLong("topicId", topicId);
        args.putInt("topicType", topicType);
        args.putLong("commentId", commentId);
        FragmentContainerActivity.launch(ReplyActivityChooser.class, "回复", args);
    }
}
