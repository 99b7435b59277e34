/*
 * Each answer arrives through one of the three abstract methods and is then followed by
 * onApiFinished. onApiFinished is empty by default, so subclasses override it only when they need
 * a final step.
 */
package com.solvino.qichebaojia.lib.model.network;

/**
 * Answer of a module request, on the main thread: the parsed data, the server's refusal, or a network
 * failure; onApiFinished follows each of them.
 */
public abstract class McbdRequestCallback<T> {
    public abstract void onApiSuccess(T t);

    public abstract void onFailLoaded(int errorCode, String errorMsg);

    public abstract void onNetError(String errorMsg);

    public void onApiFinished() {
    }
}
