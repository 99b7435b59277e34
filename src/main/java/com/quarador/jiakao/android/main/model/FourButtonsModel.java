/*
 * Describes a titled row of four buttons, each with a name and a drawable placed on top. setNames
 * and setDrawables each set all four values at once, and the argument order maps to button
 * positions one to four. The card type starts as FOUR_BUTTONS but can be changed, so one class can
 * serve several four-button cards.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.synchronization.style.KemuStyle;

/** A row of four icon buttons with a title (拿本技巧, 领照须知, 收藏/成绩 ...). */
public class FourButtonsModel implements BaseJiaKaoModel {
    private String title;
    /**
     * Tells which subject the row belongs to; it is null until setKemuStyle runs.
     */
    private KemuStyle kemuStyle;
    private String firstName;
    private String secondName;
    private String thirdName;
    private String fourthName;
    /**
     * Drawable resource ids. Each stays 0 until setDrawables runs, and Android treats 0 as no
     * resource.
     */
    private int firstDrawableTopRes;
    private int secondDrawableTopRes;
    private int thirdDrawableTopRes;
    private int fourthDrawableTopRes;
    private JiaKaoItemType jiaKaoType = JiaKaoItemType.FOUR_BUTTONS;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public String getFourthName() {
        return fourthName;
    }

    /**
     * Arguments go in button order, first to fourth. A null name is stored as given.
     */
    public void setNames(String first, String second, String third, String fourth) {
        this.firstName = first;
        this.secondName = second;
        this.thirdName = third;
        this.fourthName = fourth;
    }

    public int getFirstDrawableTopRes() {
        return firstDrawableTopRes;
    }

    public int getSecondDrawableTopRes() {
        return secondDrawableTopRes;
    }

    public int getThirdDrawableTopRes() {
        return thirdDrawableTopRes;
    }

    public int getFourthDrawableTopRes() {
        return fourthDrawableTopRes;
    }

    /**
     * Uses the same order as setNames, so the nth drawable belongs to the button with the nth
     * name.
     */
    public void setDrawables(int first, int second, int third, int fourth) {
        this.firstDrawableTopRes = first;
        this.secondDrawableTopRes = second;
        this.thirdDrawableTopRes = third;
        this.fourthDrawableTopRes = fourth;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return jiaKaoType;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
        this.jiaKaoType = type;
    }
}
