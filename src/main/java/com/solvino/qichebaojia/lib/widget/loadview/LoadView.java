/*
 * Shows a single line of text whose wording follows the status. setStatus is the only place that
 * changes the status, the text and the visibility together. A tap on the text in a retry state
 * first switches back to loading and then calls the listener. The listener only has to start a
 * load and later call setStatus with the outcome.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Covers a page's content while it loads or when there is nothing to show: loading, no data, an
 * error or no network, the last three with a tap to try again; with data it steps aside.
 */
public class LoadView extends FrameLayout {
    public enum Status {
        ON_LOADING, HAS_DATA, NO_DATA, ERROR, NO_NETWORK
    }

    public interface OnRefreshListener extends RefreshableView.OnRefreshListener {
    }

    private final TextView messageView;
    private Status status = Status.ON_LOADING;
    private RefreshableView.OnRefreshListener onRefreshListener;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The opaque white background hides the content underneath while this view is visible.
        setBackgroundColor(0xFFFFFFFF);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF888888);
        messageView.setPadding(0, 48, 0, 48);
        messageView.setGravity(android.view.Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While loading, or without a listener, taps do nothing. Because the status
                // becomes ON_LOADING before onRefresh runs, a second tap during a retry starts no
                // second load.
                if (onRefreshListener != null && (status == Status.ERROR || status == Status.NO_NETWORK || status == Status.NO_DATA)) {
                    setStatus(Status.ON_LOADING);
                    onRefreshListener.onRefresh();
                }
            }
        });
        // Calling setStatus here, not just relying on the field's initial value, puts the loading
        // text on screen from the start.
        setStatus(Status.ON_LOADING);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        messageView.setText(textOf(status));
        setVisibility(status == Status.HAS_DATA ? GONE : VISIBLE);
    }

    /**
     * Returns null for HAS_DATA, which is harmless because the view is then gone; a subclass can
     * override this to change the wording.
     */
    protected String textOf(Status status) {
        switch (status) {
            case ON_LOADING:
                return "加载中…";
            case NO_DATA:
                return "暂无数据";
            case ERROR:
                return "加载失败，点击重试";
            case NO_NETWORK:
                return "网络不给力，点击重试";
            default:
                return null;
        }
    }

    public void setOnRefreshListener(RefreshableView.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
