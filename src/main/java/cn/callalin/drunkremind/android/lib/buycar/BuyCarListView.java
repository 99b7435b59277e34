/*
 * A list screen implements this to receive one of three outcomes: a loaded page of filtered cars
 * with its page number, a server error code and message, or a network failure message.
 */
package cn.callalin.drunkremind.android.lib.buycar;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Hears a page of the filtered used-car list.
 */
public interface BuyCarListView {
    void onCarListLoaded(int cursor, List<CarInfo> result);

    void onCarListLoadError(int errorCode, String errorMessage);

    void onCarListNetworkError(String msg);
}
