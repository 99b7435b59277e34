/*
 * Plain data holder for one course, returned in lists by CourseApi and then given a display name
 * by AllCourseFragment. No method checks, converts or relates values: each getter returns its
 * field as stored, and unset fields keep Java defaults of null, 0 or false. Most setters return
 * this so calls can be chained, while a few return nothing.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.GoodsModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class Course implements BaseModel {

    private String type;
    private String category;
    private String description;
    private String name;
    /**
     * desc and description are separate fields with nothing linking them; setting one leaves the
     * other unchanged.
     */
    private String desc;
    private String otherInfo;
    private String detailActivityCourseImage;//图片
    private String carType;
    /**
     * AllCourseFragment sets this after each fetch, overwriting whatever value the course had.
     */
    private String jiaXiaoOrCoachName;
    /**
     * price and storePrice are plain ints with no unit conversion here, and the class does not
     * relate one to the other.
     */
    private int price;
    private int storePrice;
    private int courseGroup;
    private int trainingTime;

    /**
     * Stored as a long here, whereas CourseDetailModel keeps jiaxiaoCourseId as an int.
     */
    private long jiaxiaoCourseId;
    private GoodsModel goods;
    private List<String> serviceFeatures;

    private boolean isMyJiaXiao;
    private boolean isMyCoach;

    public String getDetailActivityCourseImage() {
        return detailActivityCourseImage;
    }

    /**
     * Unlike most setters, this one, setJiaXiaoOrCoachName, setMyJiaXiao and setMyCoach return
     * void, so they cannot be chained.
     */
    public void setDetailActivityCourseImage(String detailActivityCourseImage) {
        this.detailActivityCourseImage = detailActivityCourseImage;
    }

    public String getJiaXiaoOrCoachName() {
        return jiaXiaoOrCoachName;
    }

    public void setJiaXiaoOrCoachName(String jiaXiaoOrCoachName) {
        this.jiaXiaoOrCoachName = jiaXiaoOrCoachName;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Returns this so setters can be chained, e.g. new Course().setName(n).setPrice(p).
     */
    public Course setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public Course setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Course setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getName() {
        return name;
    }

    public Course setName(String name) {
        this.name = name;
        return this;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public Course setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public Course setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public Course setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
        return this;
    }

    public String getType() {
        return type;
    }

    public Course setType(String type) {
        this.type = type;
        return this;
    }

    public long getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public Course setJiaxiaoCourseId(long jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
        return this;
    }

    public int getCourseGroup() {
        return courseGroup;
    }

    public Course setCourseGroup(int courseGroup) {
        this.courseGroup = courseGroup;
        return this;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public Course setGoods(GoodsModel goods) {
        this.goods = goods;
        return this;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public Course setStorePrice(int storePrice) {
        this.storePrice = storePrice;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public Course setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Hands back the stored list itself, so changes made by the caller show up in this course; the
     * result is null until set.
     */
    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public Course setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
        return this;
    }

    public boolean isMyJiaXiao() {
        return isMyJiaXiao;
    }

    /**
     * Bean-style name for the isMyJiaXiao flag, which defaults to false.
     */
    public void setMyJiaXiao(boolean myJiaXiao) {
        isMyJiaXiao = myJiaXiao;
    }

    public boolean isMyCoach() {
        return isMyCoach;
    }

    public void setMyCoach(boolean myCoach) {
        isMyCoach = myCoach;
    }
}
