/*
 * Two strings about one recent gift: the text to show and the key of its picture.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;

/**
 * 最近的打赏：one gift lately given to some coach, shown flying across the reward screen. The
 * template key names the gift picture it flies with.
 */
public class RecentGiftModel implements Serializable {
    private String message;
    /**
     * Used as GiftTemplateCache's key, a null or unknown key yields the 赞 gift's picture.
     */
    private String templateUniqueKey;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTemplateUniqueKey() {
        return templateUniqueKey;
    }

    public void setTemplateUniqueKey(String templateUniqueKey) {
        this.templateUniqueKey = templateUniqueKey;
    }
}
