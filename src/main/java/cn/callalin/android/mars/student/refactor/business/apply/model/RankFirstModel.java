package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 找驾校搜索页"排行第一"一行：活动图行（typeCode 0）或带提示的内容行
 */
public class RankFirstModel implements BaseModel {
    private String name; // 行的文字
    private String type; // 右侧的提示文字
    private int typeCode; // 0 是活动图行，其他是内容行
    private String image; // 活动图
    private String url; // 点击活动图打开的链接

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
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
