/*
 * Title bar for the ranking screen. Once its layout is inflated it looks up the return, title, PK
 * and menu views, plus the menu's click area, and hands them out through getters so a presenter
 * can set text and click handlers. getView returns the bar itself to meet the BaseView contract.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankingTitleView extends RelativeLayout implements BaseView{
    public RankingTitleView(Context context) {
        super(context);
    }

    public RankingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated view is cast to this class, so the root element of ranking_title must be a
     * RankingTitleView or a ClassCastException follows. The plain inflate variant below has the
     * same rule.
     */
    public static RankingTitleView inflateWithParent(ViewGroup parent) {
        return (RankingTitleView) ViewUtils.inflateWithParent(parent, R.layout.ranking_title);
    }

    public static RankingTitleView inflate(Context context) {
        return (RankingTitleView) ViewUtils.inflate(context, R.layout.ranking_title);
    }

    // 返回
    private ImageView ivReturn;
    // 标题
    private TextView tvTitle;
    // PK
    private ImageView ivPk;
    // 菜单
    private ImageView ivMenu;
    // 菜单点击框
    private RelativeLayout rlMenu;

    /**
     * Children exist only once inflation from XML has finished, so the lookups run here. A bar
     * built straight through a constructor never gets this call, and every getter then returns
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        // The title and PK ids are resolved from other modules' R classes rather than the app's
        // own R.
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
        ivPk = (ImageView) findViewById(cn.callalin.android.saturn.R.id.iv_pk);

    }

    public ImageView getIvReturn() {
        return ivReturn;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvMenu() {
        return ivMenu;
    }

    public RelativeLayout getRlMenu() {
        return rlMenu;
    }

    public ImageView getIvPk() {
        return ivPk;
    }

    @Override
    public View getView() {
        return this;
    }
}
