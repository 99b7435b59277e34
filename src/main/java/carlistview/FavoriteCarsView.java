/*
 * Receives the outcome of loading favourite cars by id: the car list, a server error with its
 * code, or a network failure.
 */
package carlistview;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Hears the cars of the favourites, looked up by their ids.
 */
public interface FavoriteCarsView {
    void onFavoriteCarsByIdsLoaded(List<CarInfo> carList);

    void onFavoriteCarsByIdsError(int errorCode, String message);

    void onFavoriteCarsByIdsNetError(String message);
}
