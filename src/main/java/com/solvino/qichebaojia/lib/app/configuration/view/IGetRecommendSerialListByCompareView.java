/*
 * Two callbacks, one for success and one for error, each carrying the left and right car ids of
 * the request it answers.
 */
package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.model.entity.SerialAndScoreEntity;

import java.util.List;

/** Hears the series recommended for a pair of compared car models, with the pair's ids. */
public interface IGetRecommendSerialListByCompareView {
    /**
     * recommendSeriesList is null when the response itself was null.
     */
    void onGetRecommendSerialList(List<SerialAndScoreEntity> recommendSeriesList, long leftCarId, long rightCarId);

    void onGetRecommendSerialListError(String message, long leftCarId, long rightCarId);
}
