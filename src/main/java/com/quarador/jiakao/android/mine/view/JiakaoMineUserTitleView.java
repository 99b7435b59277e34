/*
 * Top row view of the 我的 page. After inflation it keeps the name and description TextViews, which
 * UserTitlePresenter fills for the signed-in or signed-out state.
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
 * Top of the 我的 page: the user's name, or the sign-in entry when signed out.
 */
public class JiakaoMineUserTitleView extends LinearLayout implements BaseView {
    private TextView nameView;
    private TextView descView;

    public JiakaoMineUserTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates mine_user_title under parent and casts the root, so that layout must use this class
     * as its root.
     */
    public static JiakaoMineUserTitleView newInstance(ViewGroup parent) {
        return (JiakaoMineUserTitleView) ViewUtils.inflate(parent, R.layout.mine_user_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once here rather than on each getter call; both stay null before inflation
        // ends.
        nameView = (TextView) findViewById(R.id.mine_user_name);
        descView = (TextView) findViewById(R.id.mine_user_desc);
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    public View getView() {
        return this;
    }
}
