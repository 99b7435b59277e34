/*
 * Wraps one error-list group row of three text views so a presenter can set the number, the title
 * and the count of wrong questions. Inflation from its layout builds the children, onFinishInflate
 * caches them by id, and the getters return those cached references without changing them.
 */
package com.quarador.jiakao.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** An error-book row: the group's number, title and count of wrong questions. */
public class ErrorListItemChapterView extends LinearLayout implements BaseView {
    private TextView itemColorfulText;
    private TextView titleText;
    private TextView countText;

    public ErrorListItemChapterView(Context context) {
        super(context);
    }

    public ErrorListItemChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemChapterView newInstance(ViewGroup parent) {
        // Inflates error_list_item_chapter under parent. The fields stay null until that inflation
        // reaches onFinishInflate.
        return ViewUtils.inflate(parent, R.layout.error_list_item_chapter);
    }

    @Override
    protected void onFinishInflate() {
        // The super call runs first and the three lookups follow, so the ids must exist in the
        // row's layout. Otherwise the matching getter returns null.
        super.onFinishInflate();
        itemColorfulText = findViewById(R.id.error_item_colorful_text);
        titleText = findViewById(R.id.error_item_title);
        countText = findViewById(R.id.error_item_count);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getItemColorfulText() {
        return itemColorfulText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getCountText() {
        return countText;
    }
}
