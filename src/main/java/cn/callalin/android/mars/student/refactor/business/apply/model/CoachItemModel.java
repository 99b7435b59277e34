/*
 * Data holder for one coach row: identity, score, counts and school, price and distance, ranking
 * data (city rank, task score, the nested Index, gift-reward rank), display flags, labels and
 * marketing activities. Fields are set one by one through setters or by deserialization and read
 * through getters. No method computes anything, so values are kept exactly as given. It implements
 * BaseModel as well as Serializable, so the same instance can be handed to the MVP framework and
 * serialized; serialization also walks the nested Index, the Label list, the gift-reward rank and
 * the activity list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRewardRankModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One coach of a coach list or ranking.
 */
public class CoachItemModel implements BaseModel, Serializable {
    /**
     * Primitive id, so an unset coach reads as 0 rather than null; callers cannot tell 0 apart
     * from an id that was never set.
     */
    private long coachId;
    private String name;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String avatar;
    /**
     * Stored as a float exactly as supplied; nothing here rounds it or bounds its range.
     */
    private float score;
    private int age;
    private int studentCount;
    /**
     * An int code kept as given; this class does not interpret its values.
     */
    private int certificationStatus;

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

    /** 教龄 in years. */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    private String jiaxiaoName;
    private int goldCoach;
    /** Whether the coach has published courses the student can book. */
    private boolean bookCourseSuccess;

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    /** 1 for a gold coach. */
    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    /**
     * Whole-number price kept as given; no unit or formatting is applied here.
     */
    private int price;
    /**
     * Double distance with no unit conversion or rounding in this class.
     */
    private double distance;
    private int currentIndexType;
    /**
     * An unset rank reads as 0, the same as a rank explicitly set to 0.
     */
    private int cityRankNum;
    private float taskScore;
    /**
     * Referenced, not copied; serializing this object also serializes it, so when non-null its
     * class must be serializable.
     */
    private GiftRewardRankModel giftRewardRank;
    /**
     * Null until set; callers reading the hot or fashion values must check for null before
     * dereferencing.
     */
    private Index index;
    /**
     * Set independently of fromSearch; nothing here stops both from being true at once.
     */
    private boolean fromRank;
    /**
     * A boxed Boolean, so it has three states: null when never set, true or false; unboxing it
     * into a boolean while null throws NullPointerException.
     */
    private Boolean xuechejie;
    private String xuechejieIconUrl;
    /**
     * The list reference is stored and returned as is, so changes made through the setter's
     * argument or the getter's result show up in this object.
     */
    private List<Label> labels;
    /**
     * Kept separately from marketingActivityList; nothing here keeps the count equal to that
     * list's size.
     */
    private int marketingActivityCount;
    /**
     * Null until set; Java serialization of this object writes every element, so each element must
     * then be serializable.
     */
    private List<MarketingActivityListModel> marketingActivityList;
    private boolean showBottomActivity;
    private String coachListActivityImage;
    private boolean defaultType;

    /** Whether the row is the list's default (unranked) kind; ranking lists clear it. */
    public boolean isDefaultType() {
        return defaultType;
    }

    public void setDefaultType(boolean defaultType) {
        this.defaultType = defaultType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getCurrentIndexType() {
        return currentIndexType;
    }

    public void setCurrentIndexType(int currentIndexType) {
        this.currentIndexType = currentIndexType;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public GiftRewardRankModel getGiftRewardRank() {
        return giftRewardRank;
    }

    public void setGiftRewardRank(GiftRewardRankModel giftRewardRank) {
        this.giftRewardRank = giftRewardRank;
    }

    public Index getIndex() {
        return index;
    }

    public void setIndex(Index index) {
        this.index = index;
    }

    public boolean isFromRank() {
        return fromRank;
    }

    public void setFromRank(boolean fromRank) {
        this.fromRank = fromRank;
    }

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

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public int getMarketingActivityCount() {
        return marketingActivityCount;
    }

    public void setMarketingActivityCount(int marketingActivityCount) {
        this.marketingActivityCount = marketingActivityCount;
    }

    public List<MarketingActivityListModel> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketingActivityListModel> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }

    public String getCoachListActivityImage() {
        return coachListActivityImage;
    }

    public void setCoachListActivityImage(String coachListActivityImage) {
        this.coachListActivityImage = coachListActivityImage;
    }

    /** A coach label as listed on the row. */
    public static class Label implements Serializable {
        /**
         * Serializable so that a labels list can be written along with its coach; it holds just
         * the name.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** The coach's city indexes (热门, 时尚) the ranking sorts by. */
    public static class Index implements Serializable {
        /**
         * Both indexes are plain ints that read 0 when never set.
         */
        private int hotCityIndex;
        private int fashionCityIndex;

        public int getHotCityIndex() {
            return hotCityIndex;
        }

        public void setHotCityIndex(int hotCityIndex) {
            this.hotCityIndex = hotCityIndex;
        }

        public int getFashionCityIndex() {
            return fashionCityIndex;
        }

        public void setFashionCityIndex(int fashionCityIndex) {
            this.fashionCityIndex = fashionCityIndex;
        }
    }

    /** 1: the coach has signed with the platform (签约). */
    private int cooperationType;
    /** 1: male. */
    private int gender;
    /**
     * This class declares only a getter for it, so nothing here sets it; it reads false unless
     * deserialization or reflection writes the field.
     */
    private boolean fromSearch;

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** Whether the row was listed by a search. */
    public boolean isFromSearch() {
        return fromSearch;
    }
}
