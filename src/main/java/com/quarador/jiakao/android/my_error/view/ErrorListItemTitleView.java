/*
 * Wraps the title row shown above the error groups: a left area with its title text and a "more"
 * view, and a right-hand title. It has no newInstance, so it is only created by inflating a layout
 * that contains it, such as the error list header, which then reaches it through its own getter.
 * onFinishInflate caches the four children by id.
 */
package com.quarador.jiakao.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The title row over the error book's groups: the sort menu on the left, the collection on the right. */
public class ErrorListItemTitleView extends LinearLayout implements BaseView {
    private View itemLeftTitle;
    private TextView itemTitle;
    private View itemTitleMore;
    private TextView itemRightTitle;

    public ErrorListItemTitleView(Context context) {
        super(context);
    }

    public ErrorListItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs when this row's part of a larger layout finishes inflating, which happens before
        // the parent's onFinishInflate. A parent that looks this row up therefore already sees
        // these fields set.
        super.onFinishInflate();
        itemLeftTitle = findViewById(R.id.error_title_left);
        itemTitle = findViewById(R.id.error_title_text);
        itemTitleMore = findViewById(R.id.error_title_more);
        itemRightTitle = findViewById(R.id.error_title_right);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The left title area as a whole, kept apart from its text so a caller can attach a click to
     * the whole area.
     */
    public View getItemLeftTitle() {
        return itemLeftTitle;
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    public View getItemTitleMore() {
        return itemTitleMore;
    }

    public TextView getItemRightTitle() {
        return itemRightTitle;
    }
}
