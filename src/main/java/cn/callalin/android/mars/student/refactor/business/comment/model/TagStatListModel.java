/*
 * Splits tag statistics into five lists by score, so a caller picks the list that matches the
 * rating given; a 3-star rating, for example, reads getScore3. Nothing here maps a score number to
 * its list, checks it or fills in empty lists. A score that came with no tags stays null, so guard
 * against null before iterating.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tags a comment may carry, one list per score: score1 for the lowest, score5 for the highest.
 */
public class TagStatListModel implements Serializable {
    private List<TagStat> score1;
    private List<TagStat> score2;
    private List<TagStat> score3;
    private List<TagStat> score4;
    private List<TagStat> score5;

    public List<TagStat> getScore1() {
        return score1;
    }

    public void setScore1(List<TagStat> score1) {
        this.score1 = score1;
    }

    public List<TagStat> getScore2() {
        return score2;
    }

    public void setScore2(List<TagStat> score2) {
        this.score2 = score2;
    }

    public List<TagStat> getScore3() {
        return score3;
    }

    public void setScore3(List<TagStat> score3) {
        this.score3 = score3;
    }

    public List<TagStat> getScore4() {
        return score4;
    }

    public void setScore4(List<TagStat> score4) {
        this.score4 = score4;
    }

    public List<TagStat> getScore5() {
        return score5;
    }

    public void setScore5(List<TagStat> score5) {
        this.score5 = score5;
    }
}
