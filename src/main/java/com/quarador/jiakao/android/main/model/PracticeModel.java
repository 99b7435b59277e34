/*
 * Holds everything the practice or mock-exam panel shows. That is the car type and subject, a
 * center button with a sub-label, four side buttons, and a progress with its total. Each side
 * button has a name, a top drawable and a red-point badge. Every field is a plain bean property
 * filled by setters and starts at null, 0 or false. The card type starts as PRACTICE and can be
 * set to another type, so the same class serves both panels.
 */
package com.quarador.jiakao.android.main.model;

/** The practice panel (顺序练习 with its four side buttons) or the mock-exam panel of 科一/科四. */
public class PracticeModel implements BaseJiaKaoModel {
    /**
     * carStyle and kemuStyle are null until their setters run. Nothing here derives one from the
     * other, so set both before the card is shown.
     */
    private cn.callalin.android.synchronization.style.CarStyle carStyle;
    private cn.callalin.android.synchronization.style.KemuStyle kemuStyle;
    private JiaKaoItemType jiaKaoType = JiaKaoItemType.PRACTICE;
    /**
     * The center button's name and the line under it are separate fields. Either may be left null.
     */
    private String centerButtonName;
    private String centerSubButtonName;
    /**
     * Defaults to false. It is only stored and returned; nothing in this class reads it.
     */
    private boolean visiableToUser;
    /**
     * The names, drawables and red points are each numbered first to fourth. The same number
     * refers to the same side button across all three groups, so keep them aligned when moving a
     * button.
     */
    private String firstName;
    private String secondName;
    private String thirdName;
    private String fourthName;
    /**
     * Drawable resource ids. Each is 0 until set, and Android treats 0 as no resource.
     */
    private int firstDrawableTopRes;
    private int secondDrawableTopRes;
    private int thirdDrawableTopRes;
    private int fourthDrawableTopRes;
    /**
     * Each badge is a show flag plus a number, and the two are independent. Setting a number does
     * not set the flag, so both must be set for a count to appear. A number of 0 with the flag on
     * is allowed.
     */
    private boolean showFirstRedPoint;
    private int firstRedPointNumber;
    private boolean showSecondRedPoint;
    private int secondRedPointNumber;
    private boolean showThirdRedPoint;
    private int thirdRedPointNumber;
    private boolean showFourthRedPoint;
    private int fourthRedPointNumber;
    /**
     * progress and total are independent ints, and nothing keeps progress within 0 to total. A
     * percentage built from them must guard against a total of 0: 30 of 100 gives 30, while a
     * total of 0 would make integer division throw.
     */
    private int progress;
    private int total;


    public cn.callalin.android.synchronization.style.CarStyle getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(cn.callalin.android.synchronization.style.CarStyle carStyle) {
        this.carStyle = carStyle;
    }

    public cn.callalin.android.synchronization.style.KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(cn.callalin.android.synchronization.style.KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }

    public JiaKaoItemType getJiaKaoType() {
        return jiaKaoType;
    }

    public void setJiaKaoType(JiaKaoItemType jiaKaoType) {
        this.jiaKaoType = jiaKaoType;
    }

    public String getCenterButtonName() {
        return centerButtonName;
    }

    public void setCenterButtonName(String centerButtonName) {
        this.centerButtonName = centerButtonName;
    }

    public String getCenterSubButtonName() {
        return centerSubButtonName;
    }

    public void setCenterSubButtonName(String centerSubButtonName) {
        this.centerSubButtonName = centerSubButtonName;
    }

    public boolean isVisiableToUser() {
        return visiableToUser;
    }

    public void setVisiableToUser(boolean visiableToUser) {
        this.visiableToUser = visiableToUser;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getFourthName() {
        return fourthName;
    }

    public void setFourthName(String fourthName) {
        this.fourthName = fourthName;
    }

    public int getFirstDrawableTopRes() {
        return firstDrawableTopRes;
    }

    public void setFirstDrawableTopRes(int firstDrawableTopRes) {
        this.firstDrawableTopRes = firstDrawableTopRes;
    }

    public int getSecondDrawableTopRes() {
        return secondDrawableTopRes;
    }

    public void setSecondDrawableTopRes(int secondDrawableTopRes) {
        this.secondDrawableTopRes = secondDrawableTopRes;
    }

    public int getThirdDrawableTopRes() {
        return thirdDrawableTopRes;
    }

    public void setThirdDrawableTopRes(int thirdDrawableTopRes) {
        this.thirdDrawableTopRes = thirdDrawableTopRes;
    }

    public int getFourthDrawableTopRes() {
        return fourthDrawableTopRes;
    }

    public void setFourthDrawableTopRes(int fourthDrawableTopRes) {
        this.fourthDrawableTopRes = fourthDrawableTopRes;
    }

    public boolean isShowFirstRedPoint() {
        return showFirstRedPoint;
    }

    public void setShowFirstRedPoint(boolean showFirstRedPoint) {
        this.showFirstRedPoint = showFirstRedPoint;
    }

    public int getFirstRedPointNumber() {
        return firstRedPointNumber;
    }

    public void setFirstRedPointNumber(int firstRedPointNumber) {
        this.firstRedPointNumber = firstRedPointNumber;
    }

    public boolean isShowSecondRedPoint() {
        return showSecondRedPoint;
    }

    public void setShowSecondRedPoint(boolean showSecondRedPoint) {
        this.showSecondRedPoint = showSecondRedPoint;
    }

    public int getSecondRedPointNumber() {
        return secondRedPointNumber;
    }

    public void setSecondRedPointNumber(int secondRedPointNumber) {
        this.secondRedPointNumber = secondRedPointNumber;
    }

    public boolean isShowThirdRedPoint() {
        return showThirdRedPoint;
    }

    public void setShowThirdRedPoint(boolean showThirdRedPoint) {
        this.showThirdRedPoint = showThirdRedPoint;
    }

    public int getThirdRedPointNumber() {
        return thirdRedPointNumber;
    }

    public void setThirdRedPointNumber(int thirdRedPointNumber) {
        this.thirdRedPointNumber = thirdRedPointNumber;
    }

    public boolean isShowFourthRedPoint() {
        return showFourthRedPoint;
    }

    public void setShowFourthRedPoint(boolean showFourthRedPoint) {
        this.showFourthRedPoint = showFourthRedPoint;
    }

    public int getFourthRedPointNumber() {
        return fourthRedPointNumber;
    }

    public void setFourthRedPointNumber(int fourthRedPointNumber) {
        this.fourthRedPointNumber = fourthRedPointNumber;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
