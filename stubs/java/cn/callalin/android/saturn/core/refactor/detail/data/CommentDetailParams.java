/* Stand-in for the maker community SDK's comment detail arguments (cn.callalin.android.saturn.core.refactor.detail.data). */
package cn.callalin.android.saturn.core.refactor.detail.data;

import java.io.Serializable;

public class CommentDetailParams implements Serializable {
    private final long topicId;
    private final long commentId;
    private final int from;
    private long tagId;

    public CommentDetailParams(long topicId, long commentId, int from) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.from = from;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getTagId() {
        return tagId;
    }
}
