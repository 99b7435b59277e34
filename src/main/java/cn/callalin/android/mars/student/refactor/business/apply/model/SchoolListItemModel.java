/*
 * Mutable bean for one row of a school list. It carries counts, prices, ranking, marketing
 * activity, exam-field and label data, plus nested coach, course, score, index and review models.
 * A row is either a normal item or a footer, chosen by the type field. Values are filled through
 * setters and read back through getters, which hand out the stored objects and lists themselves
 * rather than copies. Some setters return this so they can be chained, while the rest return void.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.DianPingModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * All four explicit initializers (type, showBottomActivity, recommendListPosition and
 * isRecommendList) give the value Java would assign anyway, since TYPE_ITEM is 0. A new instance
 * therefore holds 0, false or null in every field.
 */
public class SchoolListItemModel implements BaseModel {
    /**
     * These are the two row kinds stored in type.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Defaults to TYPE_ITEM, so a row becomes a footer only after setType(TYPE_FOOTER) is called.
     */
    private int type = TYPE_ITEM;

    // 报名人数
    private int baomingCount;
    // 认证状态
    private int certificationStatus;
    // 城市代码
    private String cityCode;
    // 城市名
    private String cityName;
    // 当前排行
    private int cityRank;
    // 教练数量
    private int coachCount;
    // 地址
    private String address;
    // 是否是合作校
    private boolean cooperator;
    // 课程次数
    private int courseCount;
    // 点评次数
    private int dianpingCount;
    // 图片数量
    private int imageCount;
    // 头像
    private String logo;
    // 头像高
    private int logoHeight;
    // 头像宽
    private int logoWidth;
    // 价格
    private int price;
    // 驾校价格
    private int storePrice;
    // 排行榜分数
    private double rankScore;
    // 排行榜排名变化
    private int rankDiff;
    // 真实报名人数
    private int realStudentCount;
    // 评分
    private float score;
    // 评分明细
    private ScoreDetailModel scoreDetail;
    // 报名学员总数
    private int studentCount;
    // 距离
    private int distance;
    // 驾校代码
    private String code;
    // 驾校名称
    private String name;
    // 驾校名称
    private String jiaxiaoName;
    // 分校名称
    private String fenxiaoName;
    // 拼音
    private String pinyin;
    // id
    private long jiaxiaoId;
    // 教练列表
    private List<CoachItemModel> coachList;
    // 该校的课程列表
    private List<ListCourseModel.CourseItemModel> courses;

    // 当前选中的排序类型
    private int currentSortType;

    // 类型
    private int cooperationType;
    // 预付款
    private int downPaymentPrice;


    // 当前分校名称
    private String trainFieldName;
    // 当前分校id
    private long trainFieldId;

    // 该驾校本周内报过名的学员数量
    private int weeklyStudentCount;

    /**
     * Holds the caller's list itself: getPhoneList returns that same instance, so edits made
     * through either reference are seen by both.
     */
    private List<String> phoneList;

    // 是否展示活动图标
    private boolean showMarketingActivityIcon;
    //活动列表
    private List<MarketingActivityListModel> marketingActivityList;
    // 免费试学总报名人数
    private int marketingActivityCount;
    // 免费试学实际报名人数
    private int marketingActivityBaomingCount;
    //列表特惠活动特权信息
    private String marketingActivityPrivilege;
    //活动图标
    private String marketingActivityIcon;
    // 线上线下
    private String online;

    /**
     * Held as a String, unlike the numeric counts around it; setFavorValue returns this for
     * chaining.
     */
    private String favorValue;

    // 驾校推荐点评
    private String cooperatorComment;
    private List<String> serviceFeatures;
    private boolean ownExamField;
    private String examFieldIconURL;
    private String examFieldName;
    private String examFieldCode;
    /**
     * IndexModel and DianPingModel are held by reference, so changes made to the passed object
     * later are visible through this row.
     */
    private IndexModel index;
    private String countyName;
    // 最新的点评
    private DianPingModel latestDianping;
    /**
     * passingRate and passingRateNum are Strings while passingRateRankNum is an int. They are
     * three separate fields, and nothing in this class keeps them consistent.
     */
    private String passingRate;
    private List<LabelModel> labels;
    private List<LabelModel> level1Labels;

    /**
     * JavaBeans introspection reads the pairs isDefaultType/setDefaultType and isLast/setLast as
     * the properties defaultType and last, not isDefaultType and isLast. This matters to anything
     * that maps fields by accessor names.
     */
    private boolean isDefaultType;
    private boolean isLast;
    private SelectStateModel selectStateModel;

    /**
     * The explicit false matches the Java default; only setShowBottomActivity changes it.
     */
    private boolean showBottomActivity=false;

    private int recommendListPosition = 0;
    private String jiaxiaoListActivityImage;
    private boolean isRecommendList=false;
    private int passingRateRankNum;
    private String passingRateNum;

    // 是否推荐
    private boolean recommended;
    private String xuechejieIconUrl;
    // 是否学车街
    private Boolean xuechejie;

    // 是否在驾校详情页展示
    private boolean isSchoolDetailRecommend;
    private boolean showDiscipline;


    /**
     * Each row carries its own sort type, so setting it on one row leaves every other row
     * unchanged.
     */
    public int getCurrentSortType() {
        return currentSortType;
    }

    public void setCurrentSortType(int currentSortType) {
        this.currentSortType = currentSortType;
    }

    /**
     * No range check is done: any int is stored, though only TYPE_ITEM and TYPE_FOOTER are defined
     * in this class.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The field keeps its is-prefix while the setter drops it, as setSchoolDetailRecommend.
     */
    public boolean isSchoolDetailRecommend() {
        return isSchoolDetailRecommend;
    }

    public void setSchoolDetailRecommend(boolean schoolDetailRecommend) {
        isSchoolDetailRecommend = schoolDetailRecommend;
    }

    public String getCooperatorComment() {
        return cooperatorComment;
    }

    public void setCooperatorComment(String cooperatorComment) {
        this.cooperatorComment = cooperatorComment;
    }

    public String getJiaxiaoListActivityImage() {
        return jiaxiaoListActivityImage;
    }

    public void setJiaxiaoListActivityImage(String jiaxiaoListActivityImage) {
        this.jiaxiaoListActivityImage = jiaxiaoListActivityImage;
    }

    public int getPassingRateRankNum() {
        return passingRateRankNum;
    }

    public String getPassingRateNum() {
        return passingRateNum;
    }

    public void setPassingRateRankNum(int passingRateRankNum) {
        this.passingRateRankNum = passingRateRankNum;
    }

    public void setPassingRateNum(String passingRateNum) {
        this.passingRateNum = passingRateNum;
    }

    public boolean isRecommendList() {
        return isRecommendList;
    }

    public void setRecommendList(boolean recommendList) {
        this.isRecommendList = recommendList;
    }

    /**
     * Returns the boxed Boolean, which stays null until setXuechejie is called. Unboxing a null
     * result into a boolean throws NullPointerException, so test for null first.
     */
    public Boolean getXuechejie() {
        return xuechejie;
    }

    /**
     * Passing null puts the value back to unset, which is distinct from false.
     */
    public void setXuechejie(Boolean xuechejie) {
        this.xuechejie = xuechejie;
    }

    public String getXuechejieIconUrl() {
        return xuechejieIconUrl;
    }

    public void setXuechejieIconUrl(String xuechejieIconUrl) {
        this.xuechejieIconUrl = xuechejieIconUrl;
    }

    public int getRecommendListPosition() {
        return recommendListPosition;
    }

    public void setRecommendListPosition(int recommendListPosition) {
        this.recommendListPosition = recommendListPosition;
    }

    /**
     * Returns the stored SelectStateModel itself, so changing its state changes what every holder
     * of this row sees.
     */
    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }

    public String getPassingRate() {
        return passingRate;
    }

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public DianPingModel getLatestDianping() {
        return latestDianping;
    }

    public void setLatestDianping(DianPingModel latestDianping) {
        this.latestDianping = latestDianping;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isOwnExamField() {
        return ownExamField;
    }

    public void setOwnExamField(boolean ownExamField) {
        this.ownExamField = ownExamField;
    }

    public String getExamFieldIconURL() {
        return examFieldIconURL;
    }

    public void setExamFieldIconURL(String examFieldIconURL) {
        this.examFieldIconURL = examFieldIconURL;
    }

    public String getExamFieldName() {
        return examFieldName;
    }

    public void setExamFieldName(String examFieldName) {
        this.examFieldName = examFieldName;
    }

    public String getExamFieldCode() {
        return examFieldCode;
    }

    public void setExamFieldCode(String examFieldCode) {
        this.examFieldCode = examFieldCode;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    /**
     * The two label lists are independent: setting labels leaves level1Labels as it was, and the
     * reverse.
     */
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

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * name and jiaxiaoName are separate fields. Setting one does not update the other, so a reader
     * must use the one that was filled.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    /**
     * Returns this, unlike setName, so calls such as setJiaxiaoName(a).setFenxiaoName(b) can be
     * chained.
     */
    public SchoolListItemModel setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public String getFenxiaoName() {
        return fenxiaoName;
    }

    public SchoolListItemModel setFenxiaoName(String fenxiaoName) {
        this.fenxiaoName = fenxiaoName;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    /**
     * coachCount is stored separately from coachList, so it need not equal coachList.size().
     */
    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public int getCourseCount() {
        return courseCount;
    }

    /**
     * courseCount is stored separately from courses, so it need not equal courses.size().
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    /**
     * price and storePrice are separate ints with no relation derived in this class; any
     * difference between them must be worked out by the caller.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    /**
     * rankScore is a double while score is a float, so the two are held at different precisions.
     */
    public double getRankScore() {
        return rankScore;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public int getRealStudentCount() {
        return realStudentCount;
    }

    public void setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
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

    /**
     * distance is stored as an int exactly as given, with no conversion or rounding here.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    /**
     * Chainable. trainFieldId and trainFieldName are set by separate calls, and nothing keeps them
     * consistent.
     */
    public SchoolListItemModel setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    /**
     * Chainable, like the other setters from setTrainFieldId through setShowMarketingActivityIcon.
     */
    public SchoolListItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    /**
     * rankDiff is a signed int, so a negative value is stored as given, with no bound applied.
     */
    public SchoolListItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public SchoolListItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    /**
     * Null until setScoreDetail is called.
     */
    public ScoreDetailModel getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(ScoreDetailModel scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    /**
     * An int kept alongside the boolean cooperator. The two are set by separate calls and are not
     * checked against each other.
     */
    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    /**
     * Returns the stored list as is, which is null if setCourses was never called, so guard before
     * iterating.
     */
    public List<ListCourseModel.CourseItemModel> getCourses() {
        return courses;
    }

    public void setCourses(List<ListCourseModel.CourseItemModel> courses) {
        this.courses = courses;
    }

    public List<CoachItemModel> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachItemModel> coachList) {
        this.coachList = coachList;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    /**
     * Chainable; see setTrainFieldId for the id stored alongside this value.
     */
    public SchoolListItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    /**
     * cityRank and rankDiff are stored independently; nothing here recomputes one from the other.
     */
    public int getCityRank() {
        return cityRank;
    }

    public SchoolListItemModel setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    public String getOnline() {
        return online;
    }

    /**
     * Takes a String rather than a boolean, so any text is stored unchanged; returns this for
     * chaining.
     */
    public SchoolListItemModel setOnline(String online) {
        this.online = online;
        return this;
    }

    public String getFavorValue() {
        return favorValue;
    }

    public SchoolListItemModel setFavorValue(String favorValue) {
        this.favorValue = favorValue;
        return this;
    }

    /**
     * The marketing fields are independent: setting this list updates neither
     * marketingActivityCount, marketingActivityBaomingCount nor showMarketingActivityIcon.
     */
    public List<MarketingActivityListModel> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketingActivityListModel> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public int getMarketingActivityCount() {
        return marketingActivityCount;
    }

    public void setMarketingActivityCount(int marketingActivityCount) {
        this.marketingActivityCount = marketingActivityCount;
    }

    public int getMarketingActivityBaomingCount() {
        return marketingActivityBaomingCount;
    }

    public void setMarketingActivityBaomingCount(int marketingActivityBaomingCount) {
        this.marketingActivityBaomingCount = marketingActivityBaomingCount;
    }

    public String getMarketingActivityPrivilege() {
        return marketingActivityPrivilege;
    }

    public void setMarketingActivityPrivilege(String marketingActivityPrivilege) {
        this.marketingActivityPrivilege = marketingActivityPrivilege;
    }

    public String getMarketingActivityIcon() {
        return marketingActivityIcon;
    }

    public void setMarketingActivityIcon(String marketingActivityIcon) {
        this.marketingActivityIcon = marketingActivityIcon;
    }

    /**
     * Null if never set; otherwise the same list that was passed to setPhoneList.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    /**
     * The only way to override the false default; the flag is read back solely through
     * isShowBottomActivity.
     */
    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }
}
