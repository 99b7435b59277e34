/*
 * A LinearLayout row that looks up its name TextView once inflation completes and exposes it so
 * callers can set the text. newInstance inflates the area_item layout under a parent, and the cast
 * holds only while that layout's root is this class.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 区域列表的一行：the district's name.
 */
public class AreaItemView extends LinearLayout implements BaseView {
    private TextView tvName;

    public AreaItemView(Context context) {
        super(context);
    }

    public AreaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AreaItemView newInstance(ViewGroup parent) {
        return (AreaItemView) ViewUtils.inflateFromParent(parent, R.layout.area_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist; until then, and for a view made with the plain
        // constructors and never inflated, tvName is null.
        tvName = (TextView) findViewById(R.id.tv_area_name);
    }

    public TextView getTvName() {
        return tvName;
    }

    @Override
    public View getView() {
        return this;
    }
}
