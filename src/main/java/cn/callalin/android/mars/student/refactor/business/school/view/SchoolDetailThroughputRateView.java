/*
 * Ranking row on a school detail page that holds one rank text, found after
 * school_detail_throughput_rate is inflated. The caller fills the text and sets any click handling
 * on the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/**
 * 驾校详情-通过率排名: the school's place in a city ranking; a tap opens that ranking.
 */
public class SchoolDetailThroughputRateView extends RelativeLayout implements BaseView {
    private TextView tvRank;

    public SchoolDetailThroughputRateView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout must use this RelativeLayout subclass
     * as its root.
     */
    public static SchoolDetailThroughputRateView inflate(ViewGroup parent) {
        return (SchoolDetailThroughputRateView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_throughput_rate);
    }

    public static SchoolDetailThroughputRateView inflate(Context context) {
        return (SchoolDetailThroughputRateView) ViewUtils.inflateFromContext(context, R.layout.school_detail_throughput_rate);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For a view built only by a constructor, tvRank stays null and getTvRank returns null.
        tvRank = (TextView) findViewById(R.id.tv_rank);
    }

    public TextView getTvRank() {
        return tvRank;
    }

    @Override
    public View getView() {
        return this;
    }
}
