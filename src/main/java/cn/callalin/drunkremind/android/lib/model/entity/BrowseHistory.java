package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The user's browsed cars. The favourites page receives it through the home page view and shows none.
 */
public class BrowseHistory {
}
