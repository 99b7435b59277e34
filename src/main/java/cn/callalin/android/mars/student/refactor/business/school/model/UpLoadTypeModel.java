/*
 * Names one uploader category for filtering pictures: a numeric code and the label shown for it.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 图片上传者分类：code 0 is 全部, the others are who uploaded (驾校, 教练, 学员).
 */
public class UpLoadTypeModel implements Serializable {
    private int code;
    /**
     * The label shown for this category, such as 全部 for code 0.
     */
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
