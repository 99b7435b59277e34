/*
 * A plain record of one finished practice. The repository's upload call serializes a list of these
 * into JSON.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One finished practice sent to the plan: its action key, when, and how many questions. */
public class SchedulePostData implements Serializable {
    private String action;
    private long timestamp;
    private int count;

    /**
     * The no-arg constructor and the setters let a blank instance be filled field by field.
     */
    public SchedulePostData() {
    }

    /**
     * Stores the values as given; nothing checks count or timestamp.
     */
    public SchedulePostData(String action, long timestamp, int count) {
        this.action = action;
        this.timestamp = timestamp;
        this.count = count;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
