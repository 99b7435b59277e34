/*
 * Loads the "guess you like" cars for a city and price range through AsyncTaskRunner and passes
 * the list, or an error message, to the attached view. attachView must be called before
 * loadGuessLikeCars delivers, because every callback goes to the view field. The range is
 * converted from 万元 to yuan before the repository call.
 */
package cn.callalin.drunkremind.android.lib.homepage.presenter;

import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;
import homepageview.FavoriteDataView;
import repository.RecommendDialogCarListRepository;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Loads what the used-car pages show around their own content: the cars the user may like, in the
 * user's city and price range.
 */
public class HomePagePresenter {
    /**
     * How many cars one request asks the repository for.
     */
    private static final int GUESS_LIKE_COUNT = 10;
    private final RecommendDialogCarListRepository repository = new RecommendDialogCarListRepository();
    /**
     * The view set by the last attachView call; every callback below reports to it.
     */
    private FavoriteDataView view;

    public void attachView(FavoriteDataView view) {
        this.view = view;
    }

    /** The range is in 万元; an open side (0 or less, or Integer.MAX_VALUE) is no bound. */
    public void loadGuessLikeCars(final String cityCode, final Range range) {
        // Converts 万元 to yuan and sends an open side as 0. For example, a range of 3 to 5 gives
        // 30000 and 50000, and a range of 0 to Integer.MAX_VALUE gives 0 and 0.
        final int lowPrice = range.from > 0 ? range.from * 10000 : 0;
        final int highPrice = range.to > 0 && range.to != Integer.MAX_VALUE ? range.to * 10000 : 0;
        AsyncTaskRunner.execute(new ApiCallback<List<CarInfo>>() {
            @Override
            public List<CarInfo> request() throws Exception {
                return repository.getRecommendCarList(cityCode, GUESS_LIKE_COUNT, lowPrice, highPrice);
            }

            @Override
            public void onSuccess(List<CarInfo> carList) {
                view.onGuessLikeLoaded(carList);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // A server error and a thrown exception (below) both reach the view as a message
                // only.
                view.onGuessLikeError(message);
            }

            @Override
            public void onException(Exception exception) {
                view.onGuessLikeError(exception.getMessage());
            }
        });
    }
}
