/*
 * Immutable apart from the label: the icon, texts, URL and tap action are fixed at construction
 * and read back by the list's row code.
 */
package com.quarador.jiakao.android.exam.result.data;

import kotlin.jvm.functions.Function0;

/** A result-list row: icon (a drawable, or an URL for an ad), title, subtitle, an optional label and what a tap does. */
public class ExamResultListItemModel extends ExamResultBaseListItemModel {
    private final int iconRes;
    private final String title;
    private final String subTitle;
    /**
     * Transient keeps the tap callback out of Java serialization, so a deserialized row comes back
     * with a null action.
     */
    private final transient Function0 action;
    private final String iconUrl;
    /**
     * The only field that can be set after construction.
     */
    private String label;

    public ExamResultListItemModel(int iconRes, String title, String subTitle, Function0 action, String iconUrl) {
        this.iconRes = iconRes;
        this.title = title;
        this.subTitle = subTitle;
        this.action = action;
        this.iconUrl = iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Function0 getAction() {
        return action;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
