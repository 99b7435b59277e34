/*
 * Pairs a stored favourite with the car looked up for it. FavoriteDeleteBinder reads
 * favoriteEntity's carid whenever carInfo is still null.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * One row of the favourites: the stored favourite and, once loaded, the car it names.
 */
public class FavoriteCarItem {
    private CarFavoriteEntity favoriteEntity;
    /**
     * Stays null until the lookup result is set; until then the row shows only the favourite's id.
     */
    private CarInfo carInfo;

    public CarFavoriteEntity getFavoriteEntity() {
        return favoriteEntity;
    }

    public void setFavoriteEntity(CarFavoriteEntity favoriteEntity) {
        this.favoriteEntity = favoriteEntity;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
