/* Stand-in for the maker SDK's web page arguments (cn.callalin.android.core.webview). */
package cn.callalin.android.core.webview;

import java.io.Serializable;

public class HtmlExtra implements Serializable {
    private String url;
    private boolean showTitle = true;

    public String getUrl() {
        return url;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public static class Builder {
        private final HtmlExtra extra = new HtmlExtra();

        public Builder setUrl(String url) {
            extra.url = url;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            extra.showTitle = showTitle;
            return this;
        }

        public HtmlExtra build() {
            return extra;
        }
    }
}
