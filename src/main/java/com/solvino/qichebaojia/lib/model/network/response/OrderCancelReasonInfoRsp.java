/*
 * Bean pairing the survey question with its choices through plain getters and setters; either
 * field stays null when the answer lacks it.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/** The ask-price exit survey: its question and the reasons offered. */
public class OrderCancelReasonInfoRsp implements Serializable {
    private String title;
    private List<String> reasonList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }
}
