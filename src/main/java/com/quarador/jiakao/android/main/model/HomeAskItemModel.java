/*
 * Holds one question card: an id, a label and the parsed HomeAskItemJsonData, all fixed at
 * construction, plus a title that can be set later. The card type is always HOME_ASK.
 */
package com.quarador.jiakao.android.main.model;

/** The 请教考友 card: questions other learners asked about this subject. */
public class HomeAskItemModel implements BaseJiaKaoModel {
    private final long id;
    private final String label;
    private final com.quarador.jiakao.android.main.data.HomeAskItemJsonData data;
    /**
     * The title is the only mutable field and stays null until setTitle runs.
     */
    private String title;

    public HomeAskItemModel(long id, String label, com.quarador.jiakao.android.main.data.HomeAskItemJsonData data) {
        this.id = id;
        this.label = label;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public com.quarador.jiakao.android.main.data.HomeAskItemJsonData getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.HOME_ASK;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
