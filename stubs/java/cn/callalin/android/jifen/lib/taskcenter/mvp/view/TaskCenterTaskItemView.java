/* Stand-in for the maker SDK's task-centre task row (cn.callalin.android.jifen.lib.taskcenter.mvp.view): the task's title and its points. */
package cn.callalin.android.jifen.lib.taskcenter.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class TaskCenterTaskItemView extends LinearLayout implements BaseView {
    private final TextView title;
    private final TextView score;

    public TaskCenterTaskItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(32, 16, 32, 16);
        title = new TextView(context);
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        score = new TextView(context);
        score.setTextColor(0xFFFF8A00);
        addView(score);
    }

    public static TaskCenterTaskItemView newInstance(ViewGroup parent) {
        return new TaskCenterTaskItemView(parent.getContext());
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getScore() {
        return score;
    }

    @Override
    public View getView() {
        return this;
    }
}
