/*
 * Binds one reward-record row. The layout reward_record_item is inflated with this class as its
 * root, and once inflation finishes the five text children are looked up once and cached, so a
 * presenter can fill them through the getters. The getters return null until onFinishInflate has
 * run, so take views only from an instance produced by one of the static inflate methods.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RewardRecordItemView extends ConstraintLayout implements BaseView {

    private TextView tvTitle;
    private TextView tvGift;
    private TextView tvPrice;
    private TextView tvDate;
    private TextView tvReply;

    public RewardRecordItemView(Context context) {
        super(context);
    }

    public RewardRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only while the root tag of reward_record_item is this class; otherwise it
     * throws ClassCastException.
     */
    public static RewardRecordItemView inflateFromParent(ViewGroup parent) {
        return (RewardRecordItemView) ViewInflater.inflateForParent(parent, R.layout.reward_record_item);
    }

    public static RewardRecordItemView inflateFromContext(Context context) {
        return (RewardRecordItemView) ViewInflater.inflateWithContext(context, R.layout.reward_record_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title id comes from a different R class; if this layout does not declare it,
        // findViewById returns null and getTvTitle yields null.
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvGift = (TextView) findViewById(R.id.tv_gift);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvReply = (TextView) findViewById(R.id.tv_reply);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvGift() {
        return tvGift;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvReply() {
        return tvReply;
    }

    @Override
    public View getView() {
        return this;
    }
}
