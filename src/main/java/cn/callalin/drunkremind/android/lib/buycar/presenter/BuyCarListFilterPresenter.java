/*
 * Runs a single repository query for page 1 through AsyncTaskRunner. Each ApiCallback outcome goes
 * to one BuyCarListView method: the list on success, the code and message on a server error, and
 * the exception message otherwise. setView must be called before an answer arrives, because every
 * outcome dereferences view directly.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListView;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarInfo;
import repository.BuyCarListFilterRepository;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Loads the first page of the used cars that match a filter and tells the view.
 */
public class BuyCarListFilterPresenter {
    /**
     * This page is both requested and reported to the view as the cursor, so the view can tell
     * that the results start a list.
     */
    private static final int FIRST_PAGE = 1;
    private final BuyCarListFilterRepository repository;
    private BuyCarListView view;

    public BuyCarListFilterPresenter(BuyCarListFilterRepository repository) {
        this.repository = repository;
    }

    public void setView(BuyCarListView view) {
        this.view = view;
    }

    public void loadCarList(final FilterParam filter, final String cityCode) {
        AsyncTaskRunner.execute(new ApiCallback<List<CarInfo>>() {
            @Override
            public List<CarInfo> request() throws Exception {
                return repository.getCarList(filter, cityCode, FIRST_PAGE);
            }

            @Override
            public void onSuccess(List<CarInfo> result) {
                view.onCarListLoaded(FIRST_PAGE, result);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onCarListLoadError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // Only the message reaches the view, and getMessage may be null for exceptions
                // built without one.
                view.onCarListNetworkError(exception.getMessage());
            }
        });
    }
}
