/*
 * Screen base that fixes the order of creation. After the framework's onCreate, it takes a view
 * built in code by createContentView or inflates getLayoutId, installs it, and only then calls
 * onContentViewCreated, so subclasses can find their views there. setPageTitle and initTitleBar
 * act only on title views that the layout actually contains.
 */
package com.quarador.jiakao.android.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

import cn.callalin.android.ui.framework.activity.BaseActivity;

/**
 * The app's plain screen base: its content is the view createContentView builds, else the layout
 * getLayoutId names; the screen then fills it in onContentViewCreated.
 */
public abstract class JiakaoCoreBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = createContentView();
        if (contentView == null) {
            // Inflated without a parent because setContentView attaches it. The XML root's own
            // layout_ attributes are therefore not applied.
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        }
        setContentView(contentView);
        // Runs after setContentView, so findViewById calls inside it see the new content.
        onContentViewCreated(savedInstanceState, contentView);
    }

    protected abstract int getLayoutId();

    /** A content view built in code; null to inflate getLayoutId. */
    protected View createContentView() {
        return null;
    }

    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
    }

    /** Shows the title in the layout's title bar (id jiakao_title_text), and as the window's title. */
    protected void setPageTitle(String title) {
        setTitle(title);
        View titleView = findViewById(R.id.jiakao_title_text);
        // The instanceof check also covers a layout without that id, where findViewById returns
        // null. The window title is still set in that case.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    /** The layout's title bar back button (id jiakao_title_back) closes the screen. */
    protected void initTitleBar() {
        View back = findViewById(R.id.jiakao_title_back);
        // Layouts without a back button are left alone. Call this after the content view is set,
        // or the lookup finds nothing.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
