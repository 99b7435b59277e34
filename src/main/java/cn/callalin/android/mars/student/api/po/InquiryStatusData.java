/*
 * Holds the inquiry status answer as three plain fields. InquiryStatus.parseByInquiryStatusData
 * reads status to pick a constant, so an unset 0 and any unknown code both lead to NONE.
 * cooperationType and enableFilter are only stored and returned here.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * The signed-in user's price-inquiry state as the backend answers it: the status code (see
 * InquiryStatus), the cooperation type (1 sends consultations to an adviser) and whether the
 * inquiry pages may filter.
 */
public class InquiryStatusData implements Serializable {
    private int status;
    private int cooperationType;
    private boolean enableFilter;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public boolean isEnableFilter() {
        return enableFilter;
    }

    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }
}
