/*
 * A header row inflated from apply_footprint_header that finds one text view after inflation and
 * returns it from getTvPk; its text and click handling are left to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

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
 * 足迹列表头：看过的驾校，右侧“驾校比一比”进入驾校对比
 */
public class FootprintHeaderView extends LinearLayout implements BaseView {
    private TextView tvPk;

    public FootprintHeaderView(Context context) {
        super(context);
    }

    public FootprintHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FootprintHeaderView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_footprint_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The field is null until inflation completes, so a view built only through the
        // constructors returns null from getTvPk.
        tvPk = findViewById(R.id.tv_pk);
    }

    public TextView getTvPk() {
        return tvPk;
    }

    @Override
    public View getView() {
        return this;
    }
}
