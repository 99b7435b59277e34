package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/** A callback that ignores failures; onApiFinished still follows them. */
public abstract class SimpleMcbdRequestCallback<T> extends McbdRequestCallback<T> {
    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
    }

    @Override
    public void onNetError(String errorMsg) {
    }
}
