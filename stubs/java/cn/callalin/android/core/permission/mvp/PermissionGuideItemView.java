/* Stand-in for the maker SDK's permission guide row (cn.callalin.android.core.permission.mvp): an
 * icon beside a title and a description. */
package cn.callalin.android.core.permission.mvp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class PermissionGuideItemView extends LinearLayout implements BaseView {
    final ImageView icon;
    final TextView title;
    final TextView desc;

    public PermissionGuideItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        icon = new ImageView(context);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        desc = new TextView(context);
        texts.addView(title);
        texts.addView(desc);
        addView(texts);
    }

    public static PermissionGuideItemView newInstance(ViewGroup parent) {
        PermissionGuideItemView view = new PermissionGuideItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public PermissionGuideItemView getView() {
        return this;
    }
}
