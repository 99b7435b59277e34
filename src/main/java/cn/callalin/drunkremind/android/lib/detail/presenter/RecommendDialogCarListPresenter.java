/*
 * Loads up to limit recommended cars for a city and price band through
 * RecommendDialogCarListRepository, run by AsyncTaskRunner. The list, the server error or the
 * exception message goes to a RecommendDialogCarListView. setView must come before the first
 * answer. Prices here are in yuan, while the bargain range is in 万元, so a bound of 15万 is 150000
 * here.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import contract.RecommendDialogCarListView;
import repository.RecommendDialogCarListRepository;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Loads the recommended cars and tells the view.
 */
public class RecommendDialogCarListPresenter {
    private final RecommendDialogCarListRepository repository;
    private RecommendDialogCarListView view;

    public RecommendDialogCarListPresenter(RecommendDialogCarListRepository repository) {
        this.repository = repository;
    }

    public void setView(RecommendDialogCarListView view) {
        this.view = view;
    }

    /** Prices in yuan; see RecommendDialogCarListRepository for the bounds that are left out. */
    public void loadRecommendCarList(final String cityCode, final int limit, final int lowPrice, final int highPrice) {
        AsyncTaskRunner.execute(new ApiCallback<List<CarInfo>>() {
            @Override
            public List<CarInfo> request() throws Exception {
                return repository.getRecommendCarList(cityCode, limit, lowPrice, highPrice);
            }

            @Override
            public void onSuccess(List<CarInfo> list) {
                // The list is forwarded unchanged, so an empty result counts as success, not as an
                // error.
                view.onRecommendListLoaded(list);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onRecommendListError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // Only the exception's message reaches the view, and it may be null.
                view.onRecommendListNetworkError(exception.getMessage());
            }
        });
    }
}
