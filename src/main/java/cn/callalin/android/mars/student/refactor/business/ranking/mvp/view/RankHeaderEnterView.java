/*
 * A dismissible header banner made of a title text and a cancel image. Both are looked up once
 * after inflation and exposed through getters, so a presenter can set the text and attach the
 * cancel action. RankTopHeaderView embeds one under the coach_enter id.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankHeaderEnterView extends RelativeLayout implements BaseView {

    public RankHeaderEnterView(Context context) {
        super(context);
    }

    public RankHeaderEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankHeaderEnterView inflate(ViewGroup parent) {
        // The cast assumes rank_header_enter has this class as its root; if not, a
        // ClassCastException is thrown.
        return (RankHeaderEnterView) InflateUtils.inflate(parent, R.layout.rank_header_enter);
    }

    public static RankHeaderEnterView inflate(Context context) {
        return (RankHeaderEnterView) InflateUtils.inflate(context, R.layout.rank_header_enter);
    }

    private TextView tvTitle;
    private ImageView ivCancel;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups wait for inflation to finish. A parent that contains this view can use the
        // getters in its own onFinishInflate, because this call runs first.
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        // The title id comes from another package's R class and the cancel id from this app's.
        // Each must exist in the layout, or its getter returns null.
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    @Override
    public View getView() {
        return this;
    }
}
