/*
 * Wraps the school_detail_market_item layout and caches five children once inflation finishes: two
 * CallalinImageViews and three TextViews. Code outside this class fills them through the getters,
 * and the class keeps no other state.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailMarketItemView extends RelativeLayout implements BaseView {
    private CallalinImageView icon;
    private TextView name;
    private TextView desc;
    private TextView remainTime;
    private CallalinImageView buy;

    public SchoolDetailMarketItemView(Context context) {
        super(context);
    }

    public SchoolDetailMarketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailMarketItemView.
     */
    public static SchoolDetailMarketItemView inflate(ViewGroup parent) {
        return (SchoolDetailMarketItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_market_item);
    }

    public static SchoolDetailMarketItemView create(Context context) {
        return (SchoolDetailMarketItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_market_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById matches by integer id. The icon and name lookups therefore find their views
     * only if the layout's ids equal those constants from the other R classes.
     */
    private void initView() {
        icon = (CallalinImageView) findViewById(android.support.v4.R.id.icon);
        name = (TextView) findViewById(cn.callalin.takepicture.lib.R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        remainTime = (TextView) findViewById(R.id.remain_time);
        // buy is cast to CallalinImageView, so the layout must declare that element with that
        // class.
        buy = (CallalinImageView) findViewById(R.id.buy);
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getRemainTime() {
        return remainTime;
    }

    public CallalinImageView getBuy() {
        return buy;
    }

    @Override
    public View getView() {
        return this;
    }
}
