/*
 * Callbacks the dealer presenter makes. For the first page and for each further page there is a
 * network failure with a reason, an API failure with a code and reason, or the loaded list. After
 * each successful load the view also learns whether more pages remain.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;

import java.util.List;

/** A series' dealer list, as its presenter reports to it. */
public interface ISerialDealerView {
    void onGetDealerListNetError(String reason);

    void onGetDealerListError(int errorCode, String errorReason);

    void onGetDealerList(List<SerialDealerEntity> serialDealerEntities);

    void onGetMoreDealerListNetError(String reason);

    void onGetMoreDealerListError(int errorCode, String errorReason);

    void onGetMoreDealerList(List<SerialDealerEntity> serialDealerEntities);

    void hasMorePage(boolean morePage);
}
