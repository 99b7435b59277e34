/*
 * Holds one recent sign-up for the detail page's notice: the person's name, avatar address and
 * sign-up time. The time is kept as the text given and is never parsed here.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * One recent sign-up shown in the detail page's notice.
 */
public class StudentListModel implements Serializable {
    private String name;
    private String avatar;
    private String baomingTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(String baomingTime) {
        this.baomingTime = baomingTime;
    }

}
