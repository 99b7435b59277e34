/*
 * Shows the gold-coach image in coach details. It is inflated from its own layout and exposes a
 * single image through getIv.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练详情里的教练是否为金牌教练
 */
public class CoachDetailGoldCoachView extends CallalinImageView implements BaseView {
    private CallalinImageView ivCoach;

    /**
     * Constructed in code, onFinishInflate never runs and ivCoach stays null.
     */
    public CoachDetailGoldCoachView(Context context) {
        super(context);
    }

    public CoachDetailGoldCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailGoldCoachView inflateFromParent(ViewGroup parent) {
        return (CoachDetailGoldCoachView) ViewInflater.fromParent(parent, R.layout.coach_detail_gold_coach);
    }

    public static CoachDetailGoldCoachView inflateFromContext(Context context) {
        return (CoachDetailGoldCoachView) ViewInflater.fromContext(context, R.layout.coach_detail_gold_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This class is itself an image view, not a view group, so findViewById can only match
        // this view. ivCoach becomes this view when its id is iv, and null otherwise.
        ivCoach = (CallalinImageView)findViewById(R.id.iv);
    }

    public CallalinImageView getIv() {
        return ivCoach;
    }

    @Override
    public View getView() {
        return this;
    }
}
