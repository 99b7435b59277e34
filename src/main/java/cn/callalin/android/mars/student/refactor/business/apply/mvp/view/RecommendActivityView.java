/*
 * Holds one recommended activity card: a school logo and name, a content text, a favour text, a
 * countdown widget and two images. After XML inflation it finds each child once by id and exposes
 * it through getters for outside code to fill; nothing else is stored.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RecommendActivityView extends LinearLayout implements BaseView {

    private CallalinImageView logo;
    private TextView schoolNameTv;
    private TextView contentTv;
    private TextView favourTv;
    private MarsCountDownView countDownView;

    private CallalinImageView ivCampaign;
    private CallalinImageView ivActivity;

    public RecommendActivityView(Context context) {
        super(context);
    }

    public RecommendActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the recommend_activity root, which must be this class or the cast
     * throws ClassCastException.
     */
    public static RecommendActivityView inflate(ViewGroup parent) {
        return (RecommendActivityView) InflateUtils.inflateInParent(parent, R.layout.recommend_activity);
    }

    public static RecommendActivityView inflate(Context context) {
        return (RecommendActivityView) InflateUtils.inflateWithContext(context, R.layout.recommend_activity);
    }

    /**
     * onFinishInflate runs only for XML inflation, so constructing the view directly leaves all
     * seven fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        schoolNameTv = findViewById(R.id.tv_school_name);
        // The content id comes from cn.callalin.android.pay.R. The layout must assign that same id,
        // or contentTv stays null.
        contentTv = findViewById(cn.callalin.android.pay.R.id.tv_content);
        favourTv = findViewById(R.id.tv_favour);
        countDownView = findViewById(R.id.count_down_view);
        // ivActivity and ivCampaign are looked up by separate ids; each getter returns only its
        // own view, or null if the layout lacks that id.
        ivActivity = findViewById(R.id.iv_activity);
        ivCampaign = findViewById(R.id.iv_campaign);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getSchoolNameTv() {
        return schoolNameTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public TextView getFavourTv() {
        return favourTv;
    }

    public MarsCountDownView getCountDownView() {
        return countDownView;
    }

    public CallalinImageView getIvCampaign() {
        return ivCampaign;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    @Override
    public View getView() {
        return this;
    }
}
