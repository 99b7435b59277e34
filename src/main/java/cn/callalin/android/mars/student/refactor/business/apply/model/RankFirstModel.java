/*
 * Plain holder for one suggestion entry, with getters and setters and no logic, marked as a
 * BaseModel so MVP presenters can bind it. Lists of it travel in SearchResultModel's rankFirstList
 * and in WantFindSchoolModel's rankFirstModelList.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One entry of the search page's "您是不是要找": typeCode 0 is an activity picture (image, url),
 * any other code a name with its category text (type).
 */
public class RankFirstModel implements BaseModel {
    /**
     * An int field defaults to 0, so an entry whose code was never set reads as the picture kind.
     */
    private int typeCode;
    private String type;
    private String name;
    private String image;
    private String url;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
