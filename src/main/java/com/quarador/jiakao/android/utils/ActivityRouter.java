/*
 * Builds a page address from a fixed prefix plus the article id and hands it to the web page
 * launcher. openWithId makes the same call.
 */
package com.quarador.jiakao.android.utils;

import android.app.Activity;

import cn.callalin.android.core.utils.WebPageLauncher;

/** Opens the app's article pages by their id. */
public final class ActivityRouter {
    private static final String ARTICLE_URL = "http://toutiao.nav.example/article?id=";

    private ActivityRouter() {
    }

    public static void openPage(Activity activity, long articleId) {
        // The id is appended as plain decimal text, so 42 ends the address with 42.
        WebPageLauncher.open(activity, ARTICLE_URL + articleId);
    }

    public static void openWithId(Activity activity, long articleId) {
        openPage(activity, articleId);
    }
}
