/*
 * Wraps one section of a school page as a typed item: the enum picks the kind, only the fields
 * that kind uses are filled, and the rest stay null. The paged module data and the school detail
 * sit beside the typed-in school name, photos, area and address, so one item class can feed a
 * single list for both page kinds. Unlike the neighbouring models it implements only BaseModel,
 * not Serializable.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.util.List;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One section of a school page, by type: the detail page's comment section (its first page of
 * comments) or a part of the add-school form (header, form, saved summary).
 */
public class JiaXiaoDetailList implements BaseModel {

    /**
     * Four kinds; nothing here checks that the filled fields match the chosen kind.
     */
    public enum JiaXiaoDetailType {
        COMMENT,
        ADD_SCHOOL_HEADER,
        ADD_SCHOOL_CONTENT,
        ADDED_SCHOOL_CONTENT
    }

    /**
     * Null until set, so a reader switching on it must handle null.
     */
    private JiaXiaoDetailType type;
    private PageModuleData pageModuleData;
    private JiaXiaoDetail jiaxiaoDetail;
    private String schoolName;
    /**
     * Photo entries as Strings; the getter returns the held list itself.
     */
    private List<String> photos;
    private String areaName;
    private String address;

    public JiaXiaoDetailType getType() {
        return type;
    }

    public void setType(JiaXiaoDetailType type) {
        this.type = type;
    }

    public PageModuleData getPageModuleData() {
        return pageModuleData;
    }

    public void setPageModuleData(PageModuleData pageModuleData) {
        this.pageModuleData = pageModuleData;
    }

    public JiaXiaoDetail getJiaxiaoDetail() {
        return jiaxiaoDetail;
    }

    public void setJiaxiaoDetail(JiaXiaoDetail jiaxiaoDetail) {
        this.jiaxiaoDetail = jiaxiaoDetail;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
