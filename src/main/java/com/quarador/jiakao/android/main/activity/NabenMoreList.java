/*
 * Screen that shows NabenMoreListFragment without a layout resource: createContentView builds a
 * FrameLayout with id R.id.container, and onContentViewCreated puts the fragment into that view by
 * its id.
 */
package com.quarador.jiakao.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.JiakaoCoreBaseActivity;

import home.NabenMoreListFragment;

public class NabenMoreList extends JiakaoCoreBaseActivity {
    /**
     * Starts the screen from any context, with no extras or flags.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NabenMoreList.class));
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        super.onContentViewCreated(savedInstanceState, contentView);

        // 加载拿本主页
        NabenMoreListFragment fragment = new NabenMoreListFragment();
        // replace targets the content view's id, so it relies on createContentView having set
        // R.id.container on that view.
        getSupportFragmentManager().beginTransaction().replace(contentView.getId(), fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; this activity's view is built in createContentView below.
        return 0;
    }

    @Override
    protected View createContentView() {
        FrameLayout frameLayout = new FrameLayout(NabenMoreList.this);
        frameLayout.setId(R.id.container);
        return frameLayout;
    }

    @Override
    public String getStatName() {
        return "拿本-更多页";
    }
}
