/*
 * Shows the coach's rank as an image plus a line of text. Both are bound after XML inflation and
 * exposed through getIv and getTvContent for callers to fill.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练详情里的教练排名
 */
public class CoachDetailRankView extends RelativeLayout implements BaseView {
    private ImageView ivRank;
    private TextView tvContent;

    /**
     * Without inflation, onFinishInflate is not called and both getters return null.
     */
    public CoachDetailRankView(Context context) {
        super(context);
    }

    public CoachDetailRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailRankView inflateFromParent(ViewGroup parent) {
        return (CoachDetailRankView) ViewInflater.fromParent(parent, R.layout.coach_detail_rank);
    }

    public static CoachDetailRankView inflateFromContext(Context context) {
        return (CoachDetailRankView) ViewInflater.fromContext(context, R.layout.coach_detail_rank);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The rank image is found by the generic id iv. The content id comes from another
        // package's R class, so the layout must use that id.
        ivRank = (ImageView)findViewById(R.id.iv);
        tvContent = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_content);
    }

    /**
     * Named getIv, but it returns the rank image field bound from id iv.
     */
    public ImageView getIv() {
        return ivRank;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
