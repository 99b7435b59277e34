/* Stand-in for the news module's article entry (cn.callalin.android.qichetoutiao.lib.entity). */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

public class ArticleListEntity implements Serializable {
    private long articleId;
    private String title;
    private String thumbnail;
    private String url;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
