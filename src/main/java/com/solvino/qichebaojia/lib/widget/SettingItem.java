/*
 * Inflates mcbd__setting_item into this vertical LinearLayout, looks up its icon, title, note, red
 * point and divider views once, and sets the title from the settingTitle attribute. Each setter
 * afterwards changes one part, and the icon loads from a URL through ImageUtils.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

/** A row of the 我 page: icon, title (the settingTitle attribute), a note at the end, a red point and a divider below. */
public class SettingItem extends LinearLayout {
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final View vRedDot;
    private final View vDivider;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so its content sits inside this LinearLayout. An id
        // missing from the layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.mcbd__setting_item, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_setting_item_icon);
        tvTitle = (TextView) findViewById(R.id.tv_setting_item_title);
        tvDesc = (TextView) findViewById(R.id.tv_setting_item_desc);
        vRedDot = findViewById(R.id.v_setting_item_red_dot);
        vDivider = findViewById(R.id.v_setting_item_divider);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // A missing attribute gives a null title, which shows as empty text.
        tvTitle.setText(a.getString(R.styleable.SettingItem_settingTitle));
        // recycle returns the TypedArray to the system, so it must not be read after this line.
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setDescColor(int color) {
        tvDesc.setTextColor(color);
    }

    public void setIcon(String url) {
        ImageUtils.displayImageWithSquare(ivIcon, url);
    }

    public void showDivider(boolean show) {
        // GONE, unlike INVISIBLE, also frees the space the view took.
        vDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRedDot(boolean show) {
        vRedDot.setVisibility(show ? VISIBLE : GONE);
    }
}
