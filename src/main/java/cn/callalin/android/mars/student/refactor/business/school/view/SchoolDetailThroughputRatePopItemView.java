/*
 * One subject cell in the pass-rate popup: an icon, a rate text and a reminder text. They are
 * looked up after inflation and exposed through getters for the caller to fill.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校详情-合格率弹窗-单个科目：icon, rate and what it is.
 */
public class SchoolDetailThroughputRatePopItemView extends LinearLayout implements BaseView {
    private ImageView iv;
    private TextView tvRate;
    private TextView tvRemind;

    public SchoolDetailThroughputRatePopItemView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRatePopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate the same layout and cast its root to this class. They differ only in
     * whether a parent or a context is given.
     */
    public static SchoolDetailThroughputRatePopItemView inflate(ViewGroup parent) {
        return (SchoolDetailThroughputRatePopItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_throughput_rate_pop_item);
    }

    public static SchoolDetailThroughputRatePopItemView inflate(Context context) {
        return (SchoolDetailThroughputRatePopItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_throughput_rate_pop_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null for a view built by a constructor alone, since only XML inflation
        // calls onFinishInflate. iv must be an ImageView, and tv_rate and tv_remind must be
        // TextViews, or the casts fail.
        iv = (ImageView) findViewById(R.id.iv);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
