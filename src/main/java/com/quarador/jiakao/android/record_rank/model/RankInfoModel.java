/*
 * Plain data for one ranked user. It is a leaderboard row through its inherited rank type, whose
 * default 0 makes it a ranked-user row. It also serves as the signed-in user's own line in
 * RankResponse and RankShareModel.
 */
package com.quarador.jiakao.android.record_rank.model;

/** A user's line of today's leaderboard: rank, best score, time used (seconds), likes, distance (metres, -1 unknown), gender (0 female, 1 male). */
public class RankInfoModel extends RankBaseModel {
    private String callalinId;
    private String avatar;
    private String nickname;
    private int rank;
    private int score;
    /**
     * Held as a long of seconds; no conversion happens here.
     */
    private long elapsed;
    private int zanCount;
    /**
     * Starts at -1, not 0, so a distance never set reads as unknown rather than zero metres.
     */
    private long distance = -1;
    /**
     * Starts at -1, not 0, because 0 means female; -1 matches neither value, so an unset gender is
     * read as neither.
     */
    private int gender = -1;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
