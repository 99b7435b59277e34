/* Stand-in for the maker community SDK's topic list item (cn.callalin.android.saturn.sdk.model). */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class TopicListJsonData implements Serializable {
    private long topicId;
    private String title;
    private String content;
    private int commentCount;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
