/*
 * Holds one coach's detail as plain fields, each with a getter and a setter. Nothing is computed
 * or checked, so each value is exactly what was set, and primitive fields left unset keep Java's
 * defaults of 0, 0.0 or false. Being Serializable, an instance can travel in a Bundle or Intent,
 * but Java serialization then needs every non-null field to be serializable too. CoachIndexRankNum
 * is, and the other nested types must be as well. CoachDetailFragment keeps the loaded instance
 * and reads isMyCoach to choose its more menu.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 教练详情：one coach as the coach detail endpoint answers it.
 */
public class CoachDetailModel implements Serializable, BaseModel {
    /**
     * callalinId and bindId are separate numbers from coachId and are not derived from it.
     */
    private long coachId;
    private long callalinId;
    private String name;
    private String avatar;
    /**
     * A float as received, and nothing here bounds it to a star range.
     */
    private float score;
    private int studentCount;
    private String address;
    private String jiaxiao;
    /**
     * jiaxiao is a plain string and jiaxiaoInfo a full object. They are set separately, and
     * nothing keeps them in step.
     */
    private JiaXiaoDetail jiaxiaoInfo;
    /**
     * An int that is 0 when unset. The rank line's text is held separately in coachIndexRankNum,
     * which can be null.
     */
    private int cityRankNum;
    private String cityCode;
    private String cityName;
    private List<Course> courses;
    /**
     * courseCount is its own field, not the size of courses, so the two can differ; a null courses
     * list with courseCount 3 is possible.
     */
    private int courseCount;
    private List<MarketCampaign> marketingActivityList;
    private List<LabelModel> labels;
    /**
     * Nothing ensures the list is non-null or non-empty.
     */
    private List<String> phoneList;
    /**
     * Read by CoachDetailFragment to choose between the own-coach menu and the plain coach menu.
     */
    private boolean myCoach;
    private boolean dianpingable;
    private String introduction;
    /**
     * Like courseCount, imageCount is stored apart from images and may not match its size.
     */
    private int imageCount;
    private String trainFieldName;
    private String trainFieldAddress;
    /**
     * distance, latitude and longitude are 0.0 when unset, which cannot be told apart from a real
     * zero.
     */
    private double distance;
    private double latitude;
    private double longitude;
    /**
     * Stored apart from activityIcon and activityUrl, so a true flag does not ensure either string
     * is set.
     */
    private boolean hasActivity;
    private String activityIcon;
    private String activityUrl;
    private int jiaxiaoStar;
    /**
     * goldCoach and certificationStatus are int codes, not booleans, so they can hold more than
     * two states.
     */
    private int goldCoach;
    private int certificationStatus;
    /**
     * Stored apart from courses and registerStatus, and nothing here ties them together.
     */
    private int bookAbleCourseNum;
    /**
     * A boxed Boolean, where null means unset as distinct from false. Unboxing a null value into a
     * boolean throws NullPointerException.
     */
    private Boolean xuechejie;
    private String xuechejieIconUrl;
    private String coachDetailActivityTitleImage;
    /**
     * These nested objects are null when unset, and each must be Serializable for the model to
     * serialize while it is set.
     */
    private GiftRewardRankModel giftRewardRank;
    private CoachIndexRankNum coachIndexRankNum;
    private PeilianInfo peilianInfo;
    private long bindId;
    private boolean allowZalroNex;
    private List<String> images;
    /** 0 while the coach has published no course to book. */
    private int registerStatus;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public long getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(long callalinId) {
        this.callalinId = callalinId;
    }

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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(String jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public JiaXiaoDetail getJiaxiaoInfo() {
        return jiaxiaoInfo;
    }

    public void setJiaxiaoInfo(JiaXiaoDetail jiaxiaoInfo) {
        this.jiaxiaoInfo = jiaxiaoInfo;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * List getters return the stored list itself, not a copy, so a caller's change to it changes
     * this model.
     */
    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public boolean isDianpingable() {
        return dianpingable;
    }

    public void setDianpingable(boolean dianpingable) {
        this.dianpingable = dianpingable;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public String getTrainFieldAddress() {
        return trainFieldAddress;
    }

    public void setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Named isHasActivity after the JavaBeans rule of is plus the field name for a primitive
     * boolean.
     */
    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public int getJiaxiaoStar() {
        return jiaxiaoStar;
    }

    public void setJiaxiaoStar(int jiaxiaoStar) {
        this.jiaxiaoStar = jiaxiaoStar;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getBookAbleCourseNum() {
        return bookAbleCourseNum;
    }

    public void setBookAbleCourseNum(int bookAbleCourseNum) {
        this.bookAbleCourseNum = bookAbleCourseNum;
    }

    /**
     * The getter uses get rather than is because the field is a boxed Boolean.
     */
    public Boolean getXuechejie() {
        return xuechejie;
    }

    public void setXuechejie(Boolean xuechejie) {
        this.xuechejie = xuechejie;
    }

    public String getXuechejieIconUrl() {
        return xuechejieIconUrl;
    }

    public void setXuechejieIconUrl(String xuechejieIconUrl) {
        this.xuechejieIconUrl = xuechejieIconUrl;
    }

    public String getCoachDetailActivityTitleImage() {
        return coachDetailActivityTitleImage;
    }

    public void setCoachDetailActivityTitleImage(String coachDetailActivityTitleImage) {
        this.coachDetailActivityTitleImage = coachDetailActivityTitleImage;
    }

    public GiftRewardRankModel getGiftRewardRank() {
        return giftRewardRank;
    }

    public void setGiftRewardRank(GiftRewardRankModel giftRewardRank) {
        this.giftRewardRank = giftRewardRank;
    }

    public CoachIndexRankNum getCoachIndexRankNum() {
        return coachIndexRankNum;
    }

    public void setCoachIndexRankNum(CoachIndexRankNum coachIndexRankNum) {
        this.coachIndexRankNum = coachIndexRankNum;
    }

    public PeilianInfo getPeilianInfo() {
        return peilianInfo;
    }

    public void setPeilianInfo(PeilianInfo peilianInfo) {
        this.peilianInfo = peilianInfo;
    }

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public boolean isAllowZalroNex() {
        return allowZalroNex;
    }

    public void setAllowZalroNex(boolean allowZalroNex) {
        this.allowZalroNex = allowZalroNex;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the given list as it is; imageCount is not updated to its size.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }
}
