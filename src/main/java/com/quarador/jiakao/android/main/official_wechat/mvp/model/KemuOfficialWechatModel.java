/*
 * Plain data holder for one official-account card: the account's fields, a list of Topic entries,
 * and a fixed OFFICIAL_WECHAT item type so the feed can tell the card apart. Every field starts
 * null and is filled only through the setters; getters hand back exactly what was set, with no
 * copying or checks.
 */
package com.quarador.jiakao.android.main.official_wechat.mvp.model;

import java.io.Serializable;
import java.util.List;

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;

/** An official account's card on the home feed: the account and its latest topics. */
public class KemuOfficialWechatModel implements BaseJiaKaoModel {
    private String title;
    private String desc;
    private String icon;
    private String moreUrl;
    /**
     * A plain string, not the KemuStyle type the practice presenters use; nothing here converts or
     * checks it.
     */
    private String kemuStyle;
    /**
     * The getter returns this same list instance, so changes made through either reference show in
     * both.
     */
    private List<Topic> topics;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(String kemuStyle) {
        this.kemuStyle = kemuStyle;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        // The type is a constant, not a field, so every instance reports the same value.
        return JiaKaoItemType.OFFICIAL_WECHAT;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }

    /**
     * One topic row; as a static nested class it holds no reference to the card, so a Topic can be
     * serialized on its own.
     */
    public static class Topic implements Serializable {
        /**
         * Boxed Long, so an unset id stays null rather than 0; unboxing it without a check would
         * throw NullPointerException.
         */
        private Long id;
        private String title;
        /**
         * Kept as text exactly as given; nothing here parses it as a date.
         */
        private String time;
        private String label;
        private String image;
        private String url;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
