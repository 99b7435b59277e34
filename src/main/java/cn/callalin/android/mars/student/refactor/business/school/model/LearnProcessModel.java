/*
 * Holds one step's title and text plus its position and an end marker, so a list of steps can be
 * drawn in order with the last one told apart.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;

/**
 * One step of a school's learning process; order counts from 1, the last step is marked.
 */
public class LearnProcessModel implements Serializable, BaseModel {
    private String title;
    private String content;
    /**
     * Defaults to 0 when never set, which falls outside the count from 1; nothing keeps orders
     * unique.
     */
    private int order;
    private boolean last;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
