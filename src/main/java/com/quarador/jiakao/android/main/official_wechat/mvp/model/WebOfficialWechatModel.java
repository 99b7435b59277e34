/*
 * Serializable holder for an official account's name, icon and page url; all three start null and
 * change only through the setters, with no checks.
 */
package com.quarador.jiakao.android.main.official_wechat.mvp.model;

import java.io.Serializable;

/** An official account that has a web page. */
public class WebOfficialWechatModel implements Serializable {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
