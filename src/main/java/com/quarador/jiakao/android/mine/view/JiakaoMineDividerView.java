/*
 * Divider row view with no children to look up: it is inflated from mine_divider and returns
 * itself as its view.
 */
package com.quarador.jiakao.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Space between groups of rows on the 我的 page.
 */
public class JiakaoMineDividerView extends LinearLayout implements BaseView {

    public JiakaoMineDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast relies on mine_divider's root being this class, and only the XML constructor is
     * declared.
     */
    public static JiakaoMineDividerView newInstance(ViewGroup parent) {
        return (JiakaoMineDividerView) ViewUtils.inflate(parent, R.layout.mine_divider);
    }

    @Override
    public View getView() {
        return this;
    }
}
