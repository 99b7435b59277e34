/* Stand-in for the maker SDK's title bar (cn.callalin.android.ui.framework.activity.title): a bar showing the
 * screen's title text, or a view the screen puts in its place; a back button on the left, views a screen adds
 * on the right. */
package cn.callalin.android.ui.framework.activity.title;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

public class TitleBar extends FrameLayout {
    private final TextView titleView;
    private final TextView leftButton;
    private final LinearLayout rightContainer;

    public TitleBar(Context context) {
        super(context);
        setBackgroundResource(cn.callalin.android.framework.core.R.drawable.core__title_bar_drawable);
        titleView = new TextView(context);
        titleView.setId(cn.callalin.android.pay.R.id.ui_framework__common_title_view_title);
        titleView.setTextSize(18);
        titleView.setTextColor(getResources().getColor(cn.callalin.android.framework.core.R.color.core__title_bar_text_color));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(48)));
        leftButton = new TextView(context);
        leftButton.setId(cn.callalin.android.pay.R.id.ui_framework__common_title_view_left_button);
        leftButton.setText("返回");
        leftButton.setTextColor(titleView.getCurrentTextColor());
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(DisplayUtils.dip2px(12), 0, DisplayUtils.dip2px(12), 0);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(leftButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(48),
                Gravity.START | Gravity.CENTER_VERTICAL));
        rightContainer = new LinearLayout(context);
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(48),
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Adds a view at the right end of the bar; null params wrap it. */
    public void addRightView(View view, ViewGroup.LayoutParams params) {
        rightContainer.addView(view, params != null ? params
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the view alone at the right end of the bar, in place of any views there; null params wrap it. */
    public void setRightView(View view, ViewGroup.LayoutParams params) {
        rightContainer.removeAllViews();
        addRightView(view, params);
    }

    /** An action view at the right end of the bar, as the title activities add theirs. */
    public void addActionView(View view, ViewGroup.LayoutParams params) {
        addRightView(view, params);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Replaces what the bar shows with the given view. */
    public void setCustomView(View view) {
        removeAllViews();
        addView(view);
    }
}
