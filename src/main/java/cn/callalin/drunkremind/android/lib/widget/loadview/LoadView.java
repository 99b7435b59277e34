/*
 * Maps a Status to a LoadStateView message: HAS_DATA shows the content, ERROR and NO_NETWORK show
 * texts that can be tapped to retry, and anything else shows the loading text. status starts as
 * ON_LOADING and is applied in onFinishInflate, after the XML children exist, so they begin hidden
 * behind the loading text.
 */
package cn.callalin.drunkremind.android.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LoadStateView driven by the state of one load; it starts loading.
 */
public class LoadView extends LoadStateView {
    public enum Status {
        ON_LOADING, HAS_DATA, ERROR, NO_NETWORK
    }

    private Status status = Status.ON_LOADING;

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setStatus(status);
    }

    public void setStatus(Status status) {
        // Kept so that onFinishInflate can apply a status set before inflation finished.
        this.status = status;
        switch (status) {
            case HAS_DATA:
                showState(null, false);
                break;
            case ERROR:
                showState("加载失败，点击重试", true);
                break;
            case NO_NETWORK:
                showState("网络不给力，点击重试", true);
                break;
            // ON_LOADING ends up here, and it offers no retry.
            default:
                showState("正在加载...", false);
                break;
        }
    }
}
