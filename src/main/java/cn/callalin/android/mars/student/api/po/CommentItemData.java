package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;
import java.util.Date;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One comment on a coach or school, as the comment pages list it: who wrote it, the stars
 * (avgScore, 0 to 5), the text and when.
 */
public class CommentItemData implements Serializable, BaseModel {
    private long id;
    private String nickname;
    private String avatar;
    private String content;
    private float avgScore;
    private Date createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
