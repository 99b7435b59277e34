/*
 * Holds one comment row as a serializable bean that is also a BaseModel for the mvp framework.
 * Besides the comment's own fields it nests the school (Jiaxiao), the coach (Coach) and the tags
 * (CommentTag), each Serializable, so the whole row serializes together. Two Kotlin function
 * fields carry the list's click and select handlers. They are transient, so Java serialization
 * drops them, and a deserialized row has them null until the list sets them again.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One comment on a coach or school, as the comment pages list it: who wrote it, the stars
 * (avgScore, 0 to 5), the text and when.
 */
public class CommentItemData implements Serializable, BaseModel {
    private long id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A float stored as set; nothing here clamps it to the 0 to 5 star range.
     */
    private float avgScore;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing that Date
     * changes this row.
     */
    private Date createTime;
    /**
     * A second long id kept apart from id; both read 0 until set.
     */
    private long dianpingId;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> images;
    private String reply;
    private String replyName;
    private String topicType;
    /**
     * Null until set. Nothing here makes jiaxiao and coach exclusive, so a row may carry either
     * one, both or neither.
     */
    private Jiaxiao jiaxiao;
    private Coach coach;
    /**
     * Null until set, which is not the same as an empty tag list.
     */
    private List<CommentTag> commentTagList;
    /**
     * Not transient, unlike the two callbacks, so Java serialization writes it with the row.
     */
    private SelectStateModel selectStateModel;
    /** Set by the my-comments list: an image tapped in the row's grid, with its index. */
    private transient Function2<CommentItemData, Integer, Unit> gridImageClickFun;
    /** Set by the my-comments list: the row was selected or unselected. */
    private transient Function0<Unit> onSelectFun;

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

    public long getDianpingId() {
        return dianpingId;
    }

    public void setDianpingId(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public Jiaxiao getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(Jiaxiao jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public Coach getCoach() {
        return coach;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public List<CommentTag> getCommentTagList() {
        return commentTagList;
    }

    public void setCommentTagList(List<CommentTag> commentTagList) {
        this.commentTagList = commentTagList;
    }

    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }

    /**
     * Null on a row that came back through Java serialization, since the field is transient, and
     * null before the list sets it; check it before calling invoke.
     */
    public Function2<CommentItemData, Integer, Unit> getGridImageClickFun() {
        return gridImageClickFun;
    }

    /**
     * A Java caller passes a Kotlin lambda or a Function2 whose invoke returns Unit.INSTANCE.
     */
    public void setGridImageClickFun(Function2<CommentItemData, Integer, Unit> gridImageClickFun) {
        this.gridImageClickFun = gridImageClickFun;
    }

    /**
     * Like the grid callback, null after deserialization or before the list sets it.
     */
    public Function0<Unit> getOnSelectFun() {
        return onSelectFun;
    }

    public void setOnSelectFun(Function0<Unit> onSelectFun) {
        this.onSelectFun = onSelectFun;
    }

    /** The school a comment is on. */
    public static class Jiaxiao implements Serializable {
        private long jiaxiaoId;
        private String name;
        private String cityName;
        private String logo;

        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /** The coach a comment is on, with the school the coach teaches at. */
    public static class Coach implements Serializable {
        /**
         * 0 until set; separate from the outer row's id.
         */
        private long coachId;
        private String name;
        private String jiaxiaoName;
        private String avatar;

        public long getCoachId() {
            return coachId;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJiaxiaoName() {
            return jiaxiaoName;
        }

        public void setJiaxiaoName(String jiaxiaoName) {
            this.jiaxiaoName = jiaxiaoName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /** A tag the writer picked, as shown under the comment. */
    public static class CommentTag implements Serializable {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
