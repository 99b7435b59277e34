/*
 * Plain record kept in JSON; FavoriteManager matches entries by carid alone.
 */
package cn.callalin.drunkremind.android.model;

/**
 * A car the user keeps in the favourites: the car's id and when it was kept.
 */
public class CarFavoriteEntity {
    public String carid;
    public long createTime;
}
