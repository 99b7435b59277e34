/*
 * Callback contract through which a presenter reports each part of the used-car home page as it
 * loads. Most sources get a success method and an error method with a message. The car list and
 * hot stages also have a separate network-error method, and only the car list's error carries a
 * code. The merchant list at the end has only a success method.
 */
package homepageview;

import android.support.annotation.NonNull;

import java.util.List;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarStatsInfo;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;
import cn.callalin.drunkremind.android.model.MerchantInfo;

/**
 * Hears what the used-car home page presenter loads. The favourites page uses the guess-like cars.
 */
public interface FavoriteDataView {
    void onCarsLoaded(List<CarInfo> carList);

    void onCarsError(int errorCode, String message);

    void onCarsNetError(String message);

    /**
     * Reports whether the car list has a further page, separately from the rows passed to
     * onCarsLoaded.
     */
    void hasMorePage(boolean hasMorePage);

    void onBrandsLoaded(List<CarBrandInfo> carBrandList);

    void onBrandsError(String message);

    void onSerialStatsLoaded(List<CarSerialStats> carSeries);

    void onSerialStatsError(String message);

    void onMerchantLoaded(MerchantInfo merchantInfo);

    void onMerchantError(String message);

    void onHistoryLoaded(BrowseHistory browseHistory);

    void onHistoryError(String message);

    void onStatsLoaded(CarStatsInfo carStatsInfo);

    void onStatsError(String message);

    void onGuessLikeLoaded(List<CarInfo> carList);

    void onGuessLikeError(String message);

    void onHotStagesLoaded(@NonNull HotStages hotStages);

    void onHotStagesError(String message);

    void onHotStagesNetError(String message);

    void onExtraCarsLoaded(List<CarInfo> carList);

    void onExtraCarsError(String message);

    void onMerchantsLoaded(List<GoldMedalMerchantEntity> merchantList);
}
