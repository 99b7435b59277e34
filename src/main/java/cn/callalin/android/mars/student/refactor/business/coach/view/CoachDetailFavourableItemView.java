/*
 * Holds one favourable-offer item in coach details. After XML inflation it binds title, content,
 * get, background image and original-price views, then exposes them through getters so a presenter
 * can fill them. Instances come from the two static inflate methods. Both cast the inflated
 * result, so the layout's root must be this class or the cast fails.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练详情里的优惠举动
 */
public class CoachDetailFavourableItemView extends FrameLayout implements BaseView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGet;
    private CallalinImageView ivBackground;
    private TextView tvOriginPrice;

    /**
     * A view built here without inflation never gets onFinishInflate, so every getter returns
     * null.
     */
    public CoachDetailFavourableItemView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, and onFinishInflate follows once the
     * children exist.
     */
    public CoachDetailFavourableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailFavourableItemView inflateFromParent(ViewGroup parent) {
        return (CoachDetailFavourableItemView) ViewInflater.fromParent(parent, R.layout.coach_detail_favourable_item);
    }

    public static CoachDetailFavourableItemView inflateFromContext(Context context) {
        return (CoachDetailFavourableItemView) ViewInflater.fromContext(context, R.layout.coach_detail_favourable_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title and content ids come from another package's R class, so the layout must
        // declare exactly those ids. Any id it lacks leaves its field null.
        tvTitle = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvGet = (TextView)findViewById(R.id.tv_get);
        ivBackground = (CallalinImageView)findViewById(R.id.iv_background);
        tvOriginPrice = (TextView)findViewById(R.id.tv_origin_price);
        // setFlags replaces the whole flag set of this text's paint with the strike-through flag
        // alone, so the original price is drawn crossed out.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvGet() {
        return tvGet;
    }

    public CallalinImageView getIvBackground() {
        return ivBackground;
    }

    public TextView getTvOriginPrice() {
        return tvOriginPrice;
    }

    @Override
    public View getView() {
        return this;
    }
}
