/*
 * Flat data holder for everything one school's detail page shows: identity and place, ratings and
 * ranks, contact, pass rates, labels and offers, courses, training and exam fields, ranked
 * coaches, shuttle-bus pictures, sign-up and brand sections, and flags about the signed-in user.
 * Each getter and setter reads or writes one field, with no checks and no derived values, so
 * anything the response leaves out stays at null, 0, 0.0 or false. List getters return the held
 * list itself, so a caller that edits it edits this object.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.IndexModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.util.List;

/**
 * 驾校详情：one school as the detail endpoints answer it.
 */
public class JiaXiaoDetail implements Serializable, BaseModel {
    private long jiaxiaoId;
    private String name;
    /**
     * A String code kept apart from the numeric jiaxiaoId; nothing here ties the two together.
     */
    private String code;
    /**
     * The city is held three ways (code, full name and short name), plus the province name; each
     * is set on its own and none is derived from another.
     */
    private String cityCode;
    private String cityName;
    private String citySimpleName;
    private String provinceName;
    private String address;
    private String logo;
    /**
     * The coordinates default to 0.0 and distance to 0 when absent; the class does not compute
     * distance from the coordinates.
     */
    private double latitude;
    private double longitude;
    private int distance;
    /**
     * A float score; no range is enforced here, so any value the setter gets is kept.
     */
    private float score;
    /**
     * 0 when unset; no rank value is checked or adjusted here.
     */
    private int cityRank;
    /**
     * studentCount and coachCount are plain ints; SchoolIntroModel.Scale carries the same pair
     * separately.
     */
    private int studentCount;
    private int coachCount;
    /**
     * certificationStatus and cooperationType are int codes whose values this class does not name;
     * both read 0 when the response has none.
     */
    private int certificationStatus;
    private int cooperationType;
    /**
     * showPhone and phoneList are set separately: a false flag does not clear the list, and a true
     * flag does not ensure the list has entries.
     */
    private boolean showPhone;
    private List<String> phoneList;
    /**
     * The pass rate arrives twice, once as a ready-made String and once as a list of
     * ThroughputRateModel entries, and neither is computed from the other.
     */
    private String passingRateNum;
    private List<ThroughputRateModel> passingRateList;
    /**
     * Uses the nested IndexRankNum type at the bottom of this class; null until set.
     */
    private IndexRankNum jiaxiaoIndexRankNum;
    private IndexModel index;
    /**
     * Two separate label lists; level1Labels is not filtered out of labels here, so a label may
     * appear in both.
     */
    private List<LabelModel> labels;
    private List<LabelModel> level1Labels;
    /**
     * The same MarketCampaign type that FavourableModel lists, so this list can be handed to
     * FavourableModel.setMarketCampaignList unchanged.
     */
    private List<MarketCampaign> marketingActivityList;
    private List<StudentListModel> studentList;
    /**
     * Each count sits beside its list and is set on its own, so courseCount, trainFieldCount and
     * examFieldCount are not tied to the sizes of courses, trainFields and examFields.
     */
    private int courseCount;
    private List<Course> courses;
    private int trainFieldCount;
    private List<TrainField> trainFields;
    private int examFieldCount;
    private List<ExamFieldModel> examFields;
    private List<CoachItemModel> rankCoachList;
    /**
     * Shuttle-bus pictures as Image entries; SchoolIntroModel.ShuttleBus holds a list of the same
     * type.
     */
    private List<Image> shuttleBusList;
    private String introduction;
    private String jiaxiaoDetailActivityTitleImage;
    /**
     * hasOrderClass and payAfterLearning are bare flags and payURL is a String; all three are
     * independent, and nothing here requires payURL when payAfterLearning is true.
     */
    private boolean hasOrderClass;
    private boolean payAfterLearning;
    private String payURL;
    /**
     * Null when the response omits it, so check it before calling isChewangStudent on it.
     */
    private ChewangStudentInfo chewangStudentInfo;
    /**
     * The sign-up procedure and brand story sections are nested objects, null until set.
     */
    private BaomingProcedureDetailModel baomingProcedureDetail;
    private BrandStoryDetail brandStoryDetail;
    /**
     * An int code like the other status fields; 0 when unset.
     */
    private int customSchoolStatus;
    /**
     * A flag that defaults to false, so a response without it reads false.
     */
    private boolean myJiaXiao;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getCitySimpleName() {
        return citySimpleName;
    }

    public void setCitySimpleName(String citySimpleName) {
        this.citySimpleName = citySimpleName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCityRank() {
        return cityRank;
    }

    public void setCityRank(int cityRank) {
        this.cityRank = cityRank;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    /**
     * Returns the held list itself; null if never set.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getPassingRateNum() {
        return passingRateNum;
    }

    public void setPassingRateNum(String passingRateNum) {
        this.passingRateNum = passingRateNum;
    }

    public List<ThroughputRateModel> getPassingRateList() {
        return passingRateList;
    }

    public void setPassingRateList(List<ThroughputRateModel> passingRateList) {
        this.passingRateList = passingRateList;
    }

    public IndexRankNum getJiaxiaoIndexRankNum() {
        return jiaxiaoIndexRankNum;
    }

    public void setJiaxiaoIndexRankNum(IndexRankNum jiaxiaoIndexRankNum) {
        this.jiaxiaoIndexRankNum = jiaxiaoIndexRankNum;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public List<StudentListModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListModel> studentList) {
        this.studentList = studentList;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public int getTrainFieldCount() {
        return trainFieldCount;
    }

    public void setTrainFieldCount(int trainFieldCount) {
        this.trainFieldCount = trainFieldCount;
    }

    public List<TrainField> getTrainFields() {
        return trainFields;
    }

    public void setTrainFields(List<TrainField> trainFields) {
        this.trainFields = trainFields;
    }

    public int getExamFieldCount() {
        return examFieldCount;
    }

    public void setExamFieldCount(int examFieldCount) {
        this.examFieldCount = examFieldCount;
    }

    public List<ExamFieldModel> getExamFields() {
        return examFields;
    }

    public void setExamFields(List<ExamFieldModel> examFields) {
        this.examFields = examFields;
    }

    public List<CoachItemModel> getRankCoachList() {
        return rankCoachList;
    }

    public void setRankCoachList(List<CoachItemModel> rankCoachList) {
        this.rankCoachList = rankCoachList;
    }

    public List<Image> getShuttleBusList() {
        return shuttleBusList;
    }

    public void setShuttleBusList(List<Image> shuttleBusList) {
        this.shuttleBusList = shuttleBusList;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJiaxiaoDetailActivityTitleImage() {
        return jiaxiaoDetailActivityTitleImage;
    }

    public void setJiaxiaoDetailActivityTitleImage(String jiaxiaoDetailActivityTitleImage) {
        this.jiaxiaoDetailActivityTitleImage = jiaxiaoDetailActivityTitleImage;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    public void setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
    }

    public boolean isPayAfterLearning() {
        return payAfterLearning;
    }

    public void setPayAfterLearning(boolean payAfterLearning) {
        this.payAfterLearning = payAfterLearning;
    }

    public String getPayURL() {
        return payURL;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    public ChewangStudentInfo getChewangStudentInfo() {
        return chewangStudentInfo;
    }

    public void setChewangStudentInfo(ChewangStudentInfo chewangStudentInfo) {
        this.chewangStudentInfo = chewangStudentInfo;
    }

    public BaomingProcedureDetailModel getBaomingProcedureDetail() {
        return baomingProcedureDetail;
    }

    public void setBaomingProcedureDetail(BaomingProcedureDetailModel baomingProcedureDetail) {
        this.baomingProcedureDetail = baomingProcedureDetail;
    }

    public BrandStoryDetail getBrandStoryDetail() {
        return brandStoryDetail;
    }

    public void setBrandStoryDetail(BrandStoryDetail brandStoryDetail) {
        this.brandStoryDetail = brandStoryDetail;
    }

    public int getCustomSchoolStatus() {
        return customSchoolStatus;
    }

    public void setCustomSchoolStatus(int customSchoolStatus) {
        this.customSchoolStatus = customSchoolStatus;
    }

    public boolean isMyJiaXiao() {
        return myJiaXiao;
    }

    public void setMyJiaXiao(boolean myJiaXiao) {
        this.myJiaXiao = myJiaXiao;
    }

    /** Pictures of the school (图片列表). */
    private int imageCount;

    /**
     * Declared after the other accessors but a field like the rest; it holds only a count, and the
     * pictures themselves are not stored here.
     */
    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /** The school's place on a city ranking: the line shown (desc) and the ranking's type name (IndexType). */
    public static class IndexRankNum implements Serializable {
        /**
         * desc is shown as given; type names the ranking kind as a String and is not checked
         * against any fixed set here.
         */
        private String desc;
        private String type;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
