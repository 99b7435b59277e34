/*
 * Fetches the cars named by a comma-separated id list from CarListByIdsApi, run through
 * AsyncTaskRunner, and routes the outcome to the attached FavoriteCarsView. A server error and a
 * thrown exception go to separate view methods, so the view can tell a failed reply, which comes
 * with its code, from a request that threw.
 */
package cn.callalin.drunkremind.android.lib.myfavorite.presenter;

import java.util.List;

import carlistview.FavoriteCarsView;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import remoteapi.CarListByIdsApi;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Looks up the favourite cars by their ids and tells the view.
 */
public class SearchCarListByIdsPresenter {
    /**
     * Supplied by the caller, so any CarListByIdsApi can be given.
     */
    private final CarListByIdsApi api;
    private FavoriteCarsView view;

    public SearchCarListByIdsPresenter(CarListByIdsApi api) {
        this.api = api;
    }

    /**
     * Must be set before a load delivers, because every callback calls the view.
     */
    public void attachView(FavoriteCarsView view) {
        this.view = view;
    }

    /** carIds: the ids separated by commas. */
    public void loadCarsByIds(final String carIds) {
        AsyncTaskRunner.execute(new ApiCallback<List<CarInfo>>() {
            @Override
            public List<CarInfo> request() throws Exception {
                return api.getCarListByIds(carIds);
            }

            @Override
            public void onSuccess(List<CarInfo> carList) {
                view.onFavoriteCarsByIdsLoaded(carList);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // Passes the server's code along so the view can react to particular codes.
                view.onFavoriteCarsByIdsError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                view.onFavoriteCarsByIdsNetError(exception.getMessage());
            }
        });
    }
}
