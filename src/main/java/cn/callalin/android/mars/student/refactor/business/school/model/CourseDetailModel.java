/*
 * Plain data holder for the full detail of one course, with a nested JiaxiaoBean for its school.
 * Each getter returns its field as stored, and each setter overwrites it and returns nothing, so
 * calls cannot be chained as with Course. No method checks, converts or relates values. Unset
 * fields keep Java defaults: null for strings, lists, goods and jiaxiao, 0 for numbers, and false
 * for showOnline. Several values share a name with Course but have a different type, so moving
 * data between the two needs conversion.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CourseDetailModel implements BaseModel {

    private String name;
    /**
     * This is an int here but a long in Course, so a value above 2147483647 cannot be held.
     */
    private int jiaxiaoCourseId;
    /**
     * showOnline (boolean) and online (String) are independent fields, and nothing keeps them
     * consistent.
     */
    private boolean showOnline;
    private int status;
    /**
     * The school appears both here and as the top-level jiaxiaoId and jiaxiaoName. The class does
     * not keep them in step, so either may be null or differ.
     */
    private JiaxiaoBean jiaxiao;
    private String category;
    /**
     * Holds 0 when unset, which cannot be told apart from an id of 0.
     */
    private long coachId;
    /**
     * A list of strings, unlike the single String carType in Course; carTypeDesc holds separate
     * text.
     */
    private List<String> carType;
    private String baomingNote;
    private String online;
    private String desc;
    /**
     * Typed as Object, so readers must cast it to use it; Course holds goods as a GoodsModel
     * instead.
     */
    private Object goods;
    /**
     * Held as a String, while hopefulDaysForCarTrain is an int; no conversion links the two.
     */
    private String hopefulDaysForDriveLicence;
    private long jiaxiaoId;
    /**
     * price, storePrice and cooperatePrice are independent ints; no method compares them or
     * derives one from another.
     */
    private int price;
    /**
     * A numeric value kept beside pickUpTypeName, which is set separately.
     */
    private int pickUpType;
    private String type;
    private int trainingTime;
    /**
     * learningTime is text, while trainingTime is a separate int.
     */
    private String learningTime;
    /**
     * The kemu2 and kemu3 counts are four separate ints, and studentNumberOfPercar is a further
     * String kept apart from them.
     */
    private int kemu2StudentsPerCar;
    private int kemu2ClassHourCount;
    private int kemu3StudentsPerCar;
    private int kemu3ClassHourCount;
    private int storePrice;
    private String studentNumberOfPercar;
    private int goodsId;
    private String extraExpenseDesc;
    private int hopefulDaysForCarTrain;
    /**
     * shiCode and shiName also exist inside JiaxiaoBean, and the two copies are not synced.
     */
    private String shiCode;
    private String shuttleBusInfo;
    private int courseGroup;
    private String carTypeDesc;
    private String shiName;
    private String trainFieldName;
    private String jiaxiaoName;
    private String pickUpTypeName;
    /**
     * avatarURL, phoneList and courseLabels stay null until set. Their getters return the stored
     * list itself, so edits by a caller change this model.
     */
    private List<String> avatarURL;
    private List<String> phoneList;
    private String description;
    /**
     * A single String here, whereas Course keeps serviceFeatures as a List<String>.
     */
    private String serviceFeatures;
    private int trainFieldId;
    private int cooperatePrice;
    private List<String> courseLabels;

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are visible here.
     */
    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    public int getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(int trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public int getCooperatePrice() {
        return cooperatePrice;
    }

    public void setCooperatePrice(int cooperatePrice) {
        this.cooperatePrice = cooperatePrice;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getCarType() {
        return carType;
    }

    public void setCarType(List<String> carType) {
        this.carType = carType;
    }

    public String getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public List<String> getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(List<String> avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getStudentNumberOfPercar() {
        return studentNumberOfPercar;
    }

    public void setStudentNumberOfPercar(String studentNumberOfPercar) {
        this.studentNumberOfPercar = studentNumberOfPercar;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public int getKemu2ClassHourCount() {
        return kemu2ClassHourCount;
    }

    public void setKemu2ClassHourCount(int kemu2ClassHourCount) {
        this.kemu2ClassHourCount = kemu2ClassHourCount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getHopefulDaysForDriveLicence() {
        return hopefulDaysForDriveLicence;
    }

    public void setHopefulDaysForDriveLicence(String hopefulDaysForDriveLicence) {
        this.hopefulDaysForDriveLicence = hopefulDaysForDriveLicence;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getGoods() {
        return goods;
    }

    /**
     * Accepts any object, so nothing stops a value of the wrong kind from being stored.
     */
    public void setGoods(Object goods) {
        this.goods = goods;
    }

    public String getPickUpTypeName() {
        return pickUpTypeName;
    }

    public void setPickUpTypeName(String pickUpTypeName) {
        this.pickUpTypeName = pickUpTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHopefulDaysForCarTrain() {
        return hopefulDaysForCarTrain;
    }

    public void setHopefulDaysForCarTrain(int hopefulDaysForCarTrain) {
        this.hopefulDaysForCarTrain = hopefulDaysForCarTrain;
    }

    public String getShiCode() {
        return shiCode;
    }

    public void setShiCode(String shiCode) {
        this.shiCode = shiCode;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getShiName() {
        return shiName;
    }

    public void setShiName(String shiName) {
        this.shiName = shiName;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getBaomingNote() {
        return baomingNote;
    }

    public void setBaomingNote(String baomingNote) {
        this.baomingNote = baomingNote;
    }

    public String getExtraExpenseDesc() {
        return extraExpenseDesc;
    }

    public void setExtraExpenseDesc(String extraExpenseDesc) {
        this.extraExpenseDesc = extraExpenseDesc;
    }

    public int getKemu3ClassHourCount() {
        return kemu3ClassHourCount;
    }

    public void setKemu3ClassHourCount(int kemu3ClassHourCount) {
        this.kemu3ClassHourCount = kemu3ClassHourCount;
    }

    public int getCourseGroup() {
        return courseGroup;
    }

    public void setCourseGroup(int courseGroup) {
        this.courseGroup = courseGroup;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public int getKemu3StudentsPerCar() {
        return kemu3StudentsPerCar;
    }

    public void setKemu3StudentsPerCar(int kemu3StudentsPerCar) {
        this.kemu3StudentsPerCar = kemu3StudentsPerCar;
    }

    public String getShuttleBusInfo() {
        return shuttleBusInfo;
    }

    public void setShuttleBusInfo(String shuttleBusInfo) {
        this.shuttleBusInfo = shuttleBusInfo;
    }

    /**
     * Returns null until set, so callers reading school fields through it must check first.
     */
    public JiaxiaoBean getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(JiaxiaoBean jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public boolean isShowOnline() {
        return showOnline;
    }

    public void setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }


    /**
     * An int, unrelated to the text in learningTime.
     */
    public int getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public int getKemu2StudentsPerCar() {
        return kemu2StudentsPerCar;
    }

    public void setKemu2StudentsPerCar(int kemu2StudentsPerCar) {
        this.kemu2StudentsPerCar = kemu2StudentsPerCar;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an int, so callers holding a long id from Course must narrow it.
     */
    public int getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public void setJiaxiaoCourseId(int jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * A bare int with no named constants in this class.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Nested school summary holding ids and codes for the school and its city, a name, an address,
     * cooperationType and baomingCount. All values are stored as given, with defaults of null or
     * 0.
     */
    public static class JiaxiaoBean implements BaseModel {

        private String shiCode;
        private String address;
        /**
         * Duplicates the outer jiaxiaoId, and either may be set without the other.
         */
        private long jiaxiaoId;
        private String cityName;
        private String name;
        private String shiName;
        /**
         * A bare int code; this class defines no meaning for its values.
         */
        private int cooperationType;
        private int baomingCount;
        private String cityCode;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        public String getShiName() {
            return shiName;
        }

        public void setShiName(String shiName) {
            this.shiName = shiName;
        }

        public String getShiCode() {
            return shiCode;
        }

        public void setShiCode(String shiCode) {
            this.shiCode = shiCode;
        }

        /**
         * A plain int; nothing here prevents a negative value.
         */
        public int getBaomingCount() {
            return baomingCount;
        }

        public void setBaomingCount(int baomingCount) {
            this.baomingCount = baomingCount;
        }


    }
}
