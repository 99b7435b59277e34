/*
 * Gives empty bodies for success, failure and network error, so a subclass overrides only the
 * cases it cares about and the rest pass silently.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/** A callback that ignores failures (and, used as it is, the answer too); onApiFinished still follows them. */
public class SimpleMcbdRequestCallback<T> extends McbdRequestCallback<T> {
    @Override
    public void onApiSuccess(T t) {
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
    }

    @Override
    public void onNetError(String errorMsg) {
    }
}
