/* Stand-in for the maker SDK's title bar (cn.callalin.android.ui.framework.activity.title): a bar showing the
 * screen's title text, or a view the screen puts in its place. */
package cn.callalin.android.ui.framework.activity.title;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

public class TitleBar extends FrameLayout {
    private final TextView titleView;

    public TitleBar(Context context) {
        super(context);
        setBackgroundResource(cn.callalin.android.framework.core.R.drawable.core__title_bar_drawable);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(getResources().getColor(cn.callalin.android.framework.core.R.color.core__title_bar_text_color));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(48)));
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
