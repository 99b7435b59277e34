/* Stand-in for the maker SDK's task-centre section view (cn.callalin.android.jifen.lib.taskcenter.mvp.view): a title over the section's task rows. */
package cn.callalin.android.jifen.lib.taskcenter.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class TaskGroupItemView extends LinearLayout implements BaseView {
    private final TextView sectionTitle;
    private final LinearLayout sectionContainer;

    public TaskGroupItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionTitle = new TextView(context);
        sectionTitle.setTextSize(15);
        sectionTitle.setPadding(32, 24, 32, 8);
        addView(sectionTitle);
        sectionContainer = new LinearLayout(context);
        sectionContainer.setOrientation(VERTICAL);
        addView(sectionContainer);
    }

    public static TaskGroupItemView newInstance(ViewGroup parent) {
        return new TaskGroupItemView(parent.getContext());
    }

    public TextView getSectionTitle() {
        return sectionTitle;
    }

    public LinearLayout getSectionContainer() {
        return sectionContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
