/* Stand-in for the news module's article opener (cn.callalin.android.qichetoutiao.lib.util): opens the article's page. */
package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;

import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

public final class ArticleUtils {
    private ArticleUtils() {
    }

    public static void open(Context context, ArticleListEntity article) {
        WebPageLauncher.open(context, article.getUrl(), article.getTitle());
    }
}
