/*
 * Holds a finished practice's tally of right, wrong and undone questions, fixed at construction.
 * Two tallies with the same three counts are equal and hash alike, so they can be compared or used
 * as keys by value.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A finished practice's counts of right, wrong and undone questions. */
public class PracticeFinishModel implements BaseModel {
    private final int rightCount;
    private final int wrongCount;
    private final int undoneCount;

    public PracticeFinishModel(int rightCount, int wrongCount, int undoneCount) {
        this.rightCount = rightCount;
        this.wrongCount = wrongCount;
        this.undoneCount = undoneCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getUndoneCount() {
        return undoneCount;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof PracticeFinishModel)) {
            return false;
        }
        PracticeFinishModel other = (PracticeFinishModel) o;
        return rightCount == other.rightCount && wrongCount == other.wrongCount && undoneCount == other.undoneCount;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier; counts 2, 1, 0 give (2*31+1)*31+0 = 1953.
        return (rightCount * 31 + wrongCount) * 31 + undoneCount;
    }
}
