/*
 * Entry row view for the 我的 page. It finds its title TextView once the layout inflates and exposes
 * it through getTitleView.
 */
package com.quarador.jiakao.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * A plain entry row of the 我的 page: title and arrow.
 */
public class JiakaoMineCommonView extends LinearLayout implements BaseView {
    private TextView titleView;

    public JiakaoMineCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the XML constructor exists, so rows come from inflating mine_common. The cast holds as
     * long as that layout's root is this class.
     */
    public static JiakaoMineCommonView newInstance(ViewGroup parent) {
        return (JiakaoMineCommonView) ViewUtils.inflate(parent, R.layout.mine_common);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, getTitleView returns null.
        titleView = (TextView) findViewById(R.id.mine_common_title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
