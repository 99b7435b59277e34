/*
 * Shows the reward row in coach details: an icon, a reward-count text, an arrow and a reminder
 * text, all bound once inflation finishes. Only the count and reminder texts have getters. Callers
 * can change those two texts through this class but cannot reach the icon or the arrow.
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
 * 教练详情里的打赏
 */
public class CoachDetailRewardView extends RelativeLayout implements BaseView {
    private ImageView ivReward;
    private TextView tvRewardTimes;
    private ImageView ivArrow;
    private TextView tvRemind;

    /**
     * Created in code, this view has no children bound and both getters return null.
     */
    public CoachDetailRewardView(Context context) {
        super(context);
    }

    public CoachDetailRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of coach_detail_reward to be this class.
     */
    public static CoachDetailRewardView inflateFromParent(ViewGroup parent) {
        return (CoachDetailRewardView) ViewInflater.fromParent(parent, R.layout.coach_detail_reward);
    }

    public static CoachDetailRewardView inflateFromContext(Context context) {
        return (CoachDetailRewardView) ViewInflater.fromContext(context, R.layout.coach_detail_reward);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The arrow id comes from another package's R class, and the other three from this module's R.
     * A missing id leaves its field null.
     */
    private void initView() {
        ivReward = (ImageView)findViewById(R.id.iv);
        tvRewardTimes = (TextView)findViewById(R.id.tv_reward_times);
        ivArrow = (ImageView)findViewById(cn.callalin.android.saturn.R.id.iv_arrow);
        tvRemind = (TextView)findViewById(R.id.tv_remind);
    }

    public TextView getTvRewardTimes() {
        return tvRewardTimes;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
