package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The heading row above the favourite cars.
 */
public class FavoriteHeader {
}
