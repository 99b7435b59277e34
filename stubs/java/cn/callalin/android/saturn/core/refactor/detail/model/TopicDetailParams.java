/* Stand-in for the maker community SDK's topic detail arguments (cn.callalin.android.saturn.core.refactor.detail.model). */
package cn.callalin.android.saturn.core.refactor.detail.model;

import java.io.Serializable;

public class TopicDetailParams implements Serializable {
    private final long topicId;
    private final int from;
    private String channelEntranceName;
    private long commentId;
    private long channelEntranceId;

    public TopicDetailParams(long topicId, int from) {
        this.topicId = topicId;
        this.from = from;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setChannelEntranceName(String channelEntranceName) {
        this.channelEntranceName = channelEntranceName;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setChannelEntranceId(long channelEntranceId) {
        this.channelEntranceId = channelEntranceId;
    }
}
