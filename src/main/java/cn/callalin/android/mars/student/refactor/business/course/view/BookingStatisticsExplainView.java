/*
 * Vertical LinearLayout inflated from booking_statistics_explain that holds two text views, one
 * for content and one labelled change. After inflation it looks them up and returns them through
 * getters for a presenter to set.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingStatisticsExplainView extends LinearLayout implements BaseView {

    private TextView tvContent;
    private TextView tvChange;

    public BookingStatisticsExplainView(Context context) {
        super(context);
    }

    public BookingStatisticsExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingStatisticsExplainView inflate(ViewGroup parent) {
        return (BookingStatisticsExplainView) InflateUtils.inflateWithParent(parent, R.layout.booking_statistics_explain);
    }

    public static BookingStatisticsExplainView create(Context context) {
        // The cast needs the root of booking_statistics_explain to be this class.
        return (BookingStatisticsExplainView) InflateUtils.inflateWithContext(context, R.layout.booking_statistics_explain);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Content uses an id from another module's R class, while change uses the app's. Either id
        // missing from the layout leaves its field null.
        tvContent = findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvChange = findViewById(R.id.tv_change);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvChange() {
        return tvChange;
    }

    @Override
    public View getView() {
        return this;
    }
}
