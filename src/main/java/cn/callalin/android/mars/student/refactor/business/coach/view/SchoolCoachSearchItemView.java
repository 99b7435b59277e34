/*
 * Row for a coach search result. school_coach_search_item is inflated with this class as its root,
 * and after inflation the name text and the bind-coach text are cached for a presenter to set
 * through the two getters.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolCoachSearchItemView extends RelativeLayout implements BaseView {

    private TextView tvName;
    private TextView tvBindCoach;

    public SchoolCoachSearchItemView(Context context) {
        super(context);
    }

    public SchoolCoachSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolCoachSearchItemView inflateFromParent(ViewGroup parent) {
        // Throws ClassCastException if the layout's root is not this class.
        return (SchoolCoachSearchItemView) ViewInflater.inflateForParent(parent, R.layout.school_coach_search_item);
    }

    public static SchoolCoachSearchItemView inflateFromContext(Context context) {
        return (SchoolCoachSearchItemView) ViewInflater.inflateWithContext(context, R.layout.school_coach_search_item);
    }

    @Override
    protected void onFinishInflate() {
        // This must stay after super.onFinishInflate so the children exist before the lookup.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The name id belongs to another R class; if the layout lacks it, getTvName returns null.
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvBindCoach = (TextView) findViewById(R.id.tv_bind_coach);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvBindCoach() {
        return tvBindCoach;
    }

    @Override
    public View getView() {
        return this;
    }
}
