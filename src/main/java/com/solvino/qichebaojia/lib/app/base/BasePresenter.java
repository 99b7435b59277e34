/*
 * Holds one view reference. Set it before loading, because subclasses call the view directly in
 * their callbacks.
 */
package com.solvino.qichebaojia.lib.app.base;

/** A page's presenter: it loads for its view and reports to it. */
public class BasePresenter<V> {
    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
