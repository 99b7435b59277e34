/*
 * Holds one subject's pass rate as a type number and display text. It is Serializable, so lists of
 * these can ride in an Intent.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;

/**
 * One subject's pass rate: type 1..4 is 科目一..科目四, rate as shown, e.g. "95%".
 */
public class ThroughputRateModel implements Serializable, BaseModel {
    private int type;
    /**
     * Kept as display text and never parsed here, so it can be shown without any formatting.
     */
    private String rate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

}
