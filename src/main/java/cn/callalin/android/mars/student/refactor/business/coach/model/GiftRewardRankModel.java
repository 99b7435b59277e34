/*
 * Carries three numbers from a coach's gift ranking exactly as received, with no derivation or
 * checks; any int left unset reads 0.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;

/**
 * A coach's place in the gift (welcome) ranking and the welcome index it was ranked by.
 */
public class GiftRewardRankModel implements Serializable {
    /**
     * Stored as given; nothing here fixes whether ranks start at 0 or 1.
     */
    private int rankNum;
    /**
     * Read back through getNormalScore; it is never recomputed from giftRewardCount.
     */
    private int normalScore;
    /** How many times students have rewarded the coach. */
    private int giftRewardCount;

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getNormalScore() {
        return normalScore;
    }

    public void setNormalScore(int normalScore) {
        this.normalScore = normalScore;
    }

    public int getGiftRewardCount() {
        return giftRewardCount;
    }

    public void setGiftRewardCount(int giftRewardCount) {
        this.giftRewardCount = giftRewardCount;
    }
}
