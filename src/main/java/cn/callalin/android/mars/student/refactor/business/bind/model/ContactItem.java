/*
 * A plain mutable bean for one row of the contacts page. Contact rows fill the id, name, phone and
 * sort key. Divider and title rows set only type, and dividers also set pinyin.
 */
package cn.callalin.android.mars.student.refactor.business.bind.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One phone number from the address book, as handed to the contacts pages.
 */
public class ContactItem implements BaseModel {
    /**
     * Holds the address-book contact id.
     */
    private long avatarId;
    private String name;
    private String phone;
    private String sortKey;
    /**
     * Starts as false; this class changes it only through setChecked.
     */
    private boolean checked;
    /** The row kind on the contacts page: 0 a contact, 1 a letter divider, 2 a suggested coach, 3 and 4 titles. */
    private int type;
    /** The initial a divider row shows. */
    private String pinyin;

    public long getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(long avatarId) {
        this.avatarId = avatarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
