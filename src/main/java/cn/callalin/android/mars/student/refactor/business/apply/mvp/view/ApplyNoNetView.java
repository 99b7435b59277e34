/*
 * Shows the apply page's no-network state: an error container, a network-settings label and a
 * reload label. The static helpers inflate it from its layout resource, and onFinishInflate caches
 * the three children. A caller reaches them through the getters to attach click handling or toggle
 * visibility.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Apply页面 无网View
 */

public class ApplyNoNetView extends FrameLayout implements BaseView {

    /**
     * Typed as FrameLayout, so the view with this id in the layout must be a FrameLayout or a
     * subclass, or the assignment fails at runtime with a ClassCastException.
     */
    private FrameLayout netErrorLayout;

    private TextView netSettingText;

    private TextView reloadText;

    public ApplyNoNetView(Context context) {
        super(context);
    }

    public ApplyNoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNoNetView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_no_net);
    }

    public static ApplyNoNetView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_no_net);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        netErrorLayout = findViewById(R.id.ll_load_net_error);
        // The settings label's id is taken from the video module's R class.
        netSettingText = findViewById(cn.callalin.android.video.R.id.net_setting);
        reloadText = findViewById(R.id.tv_reload);
    }

    public FrameLayout getLlLoadNetError() {
        return netErrorLayout;
    }

    public TextView getNetSetting() {
        return netSettingText;
    }

    public TextView getTvReload() {
        return reloadText;
    }

    @Override
    public View getView() {
        return this;
    }
}
