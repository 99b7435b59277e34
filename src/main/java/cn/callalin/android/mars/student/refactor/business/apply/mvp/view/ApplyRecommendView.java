/*
 * Shows a recommendation header with a count, an ask-price image and an ask-price label. It also
 * acts as a festival view whose visibility follows festival data. After inflation it caches its
 * four children for a presenter. Separately, setFestivalModel hides or shows the whole view from
 * the info's show flag, and show() makes it visible unconditionally.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import festival.FestivalInfo;

import org.jetbrains.annotations.NotNull;

public class ApplyRecommendView extends RelativeLayout implements FestivalView, BaseView {

    private LinearLayout numLayout;

    private TextView numText;

    private ImageView askPriceImage;

    private TextView askPriceText;

    public ApplyRecommendView(Context context) {
        super(context);
    }

    public ApplyRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyRecommendView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_recommend);
    }

    public static ApplyRecommendView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        numLayout = findViewById(R.id.num_layout);
        numText = findViewById(R.id.num);
        askPriceImage = findViewById(R.id.ask_price);
        askPriceText = findViewById(R.id.ask_price_text);
    }

    public LinearLayout getNumLayout() {
        return numLayout;
    }

    public TextView getNum() {
        return numText;
    }

    public ImageView getAskPrice() {
        return askPriceImage;
    }

    public TextView getAskPriceText() {
        return askPriceText;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFestivalModel(@NotNull FestivalInfo festivalInfo) {
        // The whole view is toggled, not single children, and GONE also frees its layout space.
        // The parameter is marked not null and is dereferenced at once, so a null would throw.
        if (festivalInfo.isShow()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        // Unlike setFestivalModel, this ignores any festival flag, so calling it after a hidden
        // model makes the view visible again.
        setVisibility(VISIBLE);
    }
}
