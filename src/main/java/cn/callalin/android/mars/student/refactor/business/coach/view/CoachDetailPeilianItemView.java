/*
 * Displays one peilian service item in coach details with title, content and phone text views.
 * They are bound after XML inflation and exposed through getters. The view holds no data itself.
 * Callers obtain it from one of the two inflate methods and set each text through the getters.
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

/**
 * 教练详情里的陪练服务
 */
public class CoachDetailPeilianItemView extends RelativeLayout implements BaseView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPhone;

    /**
     * Code construction skips inflation, leaving all three fields null.
     */
    public CoachDetailPeilianItemView(Context context) {
        super(context);
    }

    public CoachDetailPeilianItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailPeilianItemView inflateFromParent(ViewGroup parent) {
        return (CoachDetailPeilianItemView) ViewInflater.fromParent(parent, R.layout.coach_detail_peilian_item);
    }

    public static CoachDetailPeilianItemView inflateFromContext(Context context) {
        return (CoachDetailPeilianItemView) ViewInflater.fromContext(context, R.layout.coach_detail_peilian_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Title and content use ids from another package's R class, while the phone id comes from
        // this module's R. The layout has to match both.
        tvTitle = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * Returns the phone text view. What it shows, and any click handling, are set by callers.
     */
    public TextView getTvPhone() {
        return tvPhone;
    }

    @Override
    public View getView() {
        return this;
    }
}
