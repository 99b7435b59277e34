package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The row shown in place of the favourite cars when there are none.
 */
public class EmptyFavoriteItem {
}
