/*
 * One inflated button item whose picture and word a presenter fills; newInstance accepts only a
 * MultiButtonPanelView as parent, so items are made for that row type.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** One button of a button row: a picture over a word. */
public class MultiButtonPanelItemView extends LinearLayout implements BaseView {
    private CallalinImageView itemButtonImage;
    private TextView itemButtonText;

    public MultiButtonPanelItemView(Context context) {
        super(context);
    }

    public MultiButtonPanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MultiButtonPanelItemView newInstance(MultiButtonPanelView parent) {
        // The layout's root must be a MultiButtonPanelItemView for the returned value to have this
        // type.
        return ViewUtils.inflate(parent, R.layout.multi_button_panel_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both references stay null until inflation finishes, and each cast throws if the layout's
        // widget has another type.
        itemButtonImage = (CallalinImageView) findViewById(R.id.multi_button_image);
        itemButtonText = (TextView) findViewById(R.id.multi_button_text);
    }

    public CallalinImageView getItemButtonImage() {
        return itemButtonImage;
    }

    public TextView getItemButtonText() {
        return itemButtonText;
    }

    @Override
    public View getView() {
        return this;
    }
}
