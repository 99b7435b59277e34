/* Stand-in for the maker community SDK's comment a new topic answers (cn.callalin.android.saturn.learn.starter). */
package cn.callalin.android.saturn.learn.starter;

import java.io.Serializable;

public class CommentTopicData implements Serializable {
    private final long topicId;
    private final long tagId;

    public CommentTopicData(long topicId, long tagId) {
        this.topicId = topicId;
        this.tagId = tagId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getTagId() {
        return tagId;
    }
}
