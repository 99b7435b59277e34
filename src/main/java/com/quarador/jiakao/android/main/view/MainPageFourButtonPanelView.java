/*
 * Collects the title and four item views of a four-button panel after inflation and exposes them,
 * with each item's text and image, to FourButtonsBasePresenter, which sets the texts, icons and
 * click listeners.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A titled row of four icon buttons on a home page. */
public class MainPageFourButtonPanelView extends LinearLayout implements BaseView {
    private TextView title;
    /**
     * Index i of items, buttons and images always belongs to the same item, because the three
     * arrays are filled together in one loop.
     */
    private View[] items = new View[4];
    private TextView[] buttons = new TextView[4];
    private CallalinImageView[] images = new CallalinImageView[4];

    public MainPageFourButtonPanelView(Context context) {
        super(context);
    }

    public MainPageFourButtonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MainPageFourButtonPanelView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.main_page_four_button_panel);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.four_button_title);
        // The order of these ids fixes which on-screen item is index 0 to 3, so reordering them
        // changes which hook a tap reaches.
        int[] itemIds = {R.id.four_button_1, R.id.four_button_2, R.id.four_button_3, R.id.four_button_4};
        for (int i = 0; i < 4; i++) {
            items[i] = findViewById(itemIds[i]);
            // All four items share the same child ids, so text and image are looked up inside each
            // item; searching from the panel would return the first item's child every time.
            buttons[i] = items[i].findViewById(R.id.four_button_text);
            images[i] = items[i].findViewById(R.id.four_button_image);
        }
    }

    public TextView getTitle() {
        return title;
    }

    /** The tappable item (icon with its text) at 0 to 3. */
    public View getItem(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException; before inflation the slot
        // is null.
        return items[index];
    }

    public TextView getFirstButton() {
        return buttons[0];
    }

    public TextView getSecondButton() {
        return buttons[1];
    }

    public TextView getThirdButton() {
        return buttons[2];
    }

    public TextView getFourthButton() {
        return buttons[3];
    }

    public CallalinImageView getFirstImage() {
        return images[0];
    }

    public CallalinImageView getSecondImage() {
        return images[1];
    }

    public CallalinImageView getThirdImage() {
        return images[2];
    }

    public CallalinImageView getFourthImage() {
        return images[3];
    }

    @Override
    public View getView() {
        return this;
    }
}
