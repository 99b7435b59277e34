/*
 * Callback interface with one method, refreshView, taking no arguments.
 */
package com.quarador.jiakao.android.main.activity;

public interface MainActivityCallback {

    void refreshView();
}
