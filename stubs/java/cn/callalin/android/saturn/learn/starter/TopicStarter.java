/* Stand-in for the maker community SDK's topic starter helpers (cn.callalin.android.saturn.learn.starter):
 * reads the comment a new topic answers and the tag ids from a publish link. */
package cn.callalin.android.saturn.learn.starter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;

public final class TopicStarter {
    private TopicStarter() {
    }

    /** The topic the new one comments on (query "commentTopicId", with its "commentTagId"), or null. */
    public static CommentTopicData parseComment(Uri uri) {
        long topicId = parseLong(uri.getQueryParameter("commentTopicId"), 0);
        if (topicId <= 0) {
            return null;
        }
        return new CommentTopicData(topicId, parseLong(uri.getQueryParameter("commentTagId"), 0));
    }

    /** The comma-separated tag ids, with the commented topic's tag first when there is one; null for none. */
    public static Long[] parseTagIds(String tagIds, CommentTopicData commentData) {
        List<Long> ids = new ArrayList<>();
        if (commentData != null && commentData.getTagId() > 0) {
            ids.add(commentData.getTagId());
        }
        if (tagIds != null) {
            for (String id : tagIds.split(",")) {
                long value = parseLong(id.trim(), 0);
                if (value > 0 && !ids.contains(value)) {
                    ids.add(value);
                }
            }
        }
        return ids.isEmpty() ? null : ids.toArray(new Long[0]);
    }

    /** A comment quotes the topic it answers. */
    public static void applyCommentData(CommentTopicData commentData, NewTopicParams.Builder builder) {
        if (commentData != null) {
            builder.quote(String.valueOf(commentData.getTopicId()));
        }
    }

    private static long parseLong(String value, long defValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
