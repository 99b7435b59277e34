/*
 * Serves both as a picture entry, with id, url and upload type, and as a header entry that holds
 * the list of uploader types, so one list of this type can feed a picture grid.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 图片列表：one picture of a school, coach or field; the page's header model carries the uploader
 * types instead.
 */
public class PicRecyclerViewModel implements Serializable, BaseModel {
    private long id;
    private String url;
    /**
     * An int code; 0 when unset.
     */
    private int uploadType;
    /**
     * Null on plain picture entries; the getter returns the held list itself.
     */
    private List<UpLoadTypeModel> upLoadTypeList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public List<UpLoadTypeModel> getUpLoadTypeList() {
        return upLoadTypeList;
    }

    public void setUpLoadTypeList(List<UpLoadTypeModel> upLoadTypeList) {
        this.upLoadTypeList = upLoadTypeList;
    }
}
