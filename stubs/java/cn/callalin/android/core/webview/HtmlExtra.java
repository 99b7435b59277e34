/* Stand-in for the maker SDK's web page arguments (cn.callalin.android.core.webview): what page to
 * open and whether the title (bar) shows; the back, close, full-screen and share settings are kept and not acted on. */
package cn.callalin.android.core.webview;

import java.io.Serializable;

public class HtmlExtra implements Serializable {
    private String url;
    private String title;
    private boolean showTitle = true;
    private boolean showTitleBar = true;
    private boolean showBackButton = true;
    private boolean showCloseButton = true;
    private boolean fullScreen;
    private boolean shareEnabled;

    public String getUrl() {
        return url;
    }

    /** The URL the page was opened on. */
    public String getOriginUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public static class Builder {
        private final HtmlExtra extra = new HtmlExtra();

        /** The WebView stand-in shows no loading indicator either way. */
        public Builder setShowLoadingIndicator(boolean show) {
            return this;
        }

        public Builder setUrl(String url) {
            extra.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            extra.title = title;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            extra.showTitle = showTitle;
            return this;
        }

        /** The WebView stand-in shows no option menu either way. */
        public Builder setShowOptionMenu(boolean show) {
            return this;
        }

        public Builder setShowTitleBar(boolean show) {
            extra.showTitleBar = show;
            return this;
        }

        public Builder setShowBackButton(boolean show) {
            extra.showBackButton = show;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            extra.showCloseButton = show;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            extra.fullScreen = fullScreen;
            return this;
        }

        public Builder setShareEnabled(boolean enabled) {
            extra.shareEnabled = enabled;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder title(String title) {
            return setTitle(title);
        }

        public HtmlExtra build() {
            return extra;
        }
    }
}
