/* Stand-in for the news module's home block of driving-test news (cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus). */
package cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

public class JiakaoToutiaoHomeData implements Serializable {
    private String title;
    private List<ArticleListEntity> articleList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ArticleListEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListEntity> articleList) {
        this.articleList = articleList;
    }
}
