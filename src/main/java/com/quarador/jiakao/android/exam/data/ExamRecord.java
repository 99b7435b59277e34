/*
 * Plain holder that ExamActivity.handIn fills before saving it together with the paper.
 */
package com.quarador.jiakao.android.exam.data;

/** One handed-in mock exam: its subject, score, time used ("mm:ss"), counts and when it ended. */
public class ExamRecord {
    /**
     * Stays 0 unless set; handIn uses the id returned by the save rather than this field.
     */
    private long id;
    /**
     * Holds the KemuStyle value and the CarStyle string, the same keys used to query the bank.
     */
    private int kemu;
    private String carStyle;
    /**
     * Score from 0 to 100, as computed by ExamActivity.score.
     */
    private int result;
    private String usedTime;
    private int doneCount;
    private int errorCount;
    private int totalCount;
    /**
     * Wall-clock milliseconds at the moment of hand-in.
     */
    private long endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
