/*
 * Content of the pass-rate popup: a title text above a RecyclerView, both looked up once the
 * layout is inflated. Nothing here sets an adapter or a layout manager, so the caller must supply
 * both before any items show.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校详情-合格率弹窗：a note on where the rates come from over a grid of subject rates.
 */
public class SchoolDetailThroughputRatePopView extends LinearLayout implements BaseView {
    private TextView tvTitle;
    private RecyclerView recycleView;

    public SchoolDetailThroughputRatePopView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRatePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a context-based factory is offered, and the cast requires the root of the layout to be
     * this class.
     */
    public static SchoolDetailThroughputRatePopView newInstance(Context context) {
        return (SchoolDetailThroughputRatePopView) ViewUtils.inflateFromContext(context, R.layout.school_detail_throughput_rate_pop);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // recycle_view must be the support-library RecyclerView imported here, or the cast throws.
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
