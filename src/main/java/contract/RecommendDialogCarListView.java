/*
 * Besides the list and its two error calls, hasMorePage says whether another page of cars can be
 * asked for.
 */
package contract;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Hears the recommended cars.
 */
public interface RecommendDialogCarListView {
    void onRecommendListLoaded(List<CarInfo> list);

    void onRecommendListError(int code, String msg);

    void onRecommendListNetworkError(String msg);

    void hasMorePage(boolean hasMore);
}
