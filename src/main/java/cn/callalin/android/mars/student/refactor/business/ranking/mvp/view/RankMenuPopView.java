/*
 * A popup menu body holding two SchoolDetailPopItemView entries, one for country rank and one for
 * share. Both are cached once inflation has finished and exposed through getters, so the popup's
 * owner can attach actions. It sets no content or behaviour itself.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopItemView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankMenuPopView extends LinearLayout implements BaseView {

    public RankMenuPopView(Context context) {
        super(context);
    }

    public RankMenuPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankMenuPopView inflate(ViewGroup parent) {
        // The cast requires rank_menu_pop's root element to be this class; any other root throws
        // ClassCastException.
        return (RankMenuPopView) InflateUtils.inflate(parent, R.layout.rank_menu_pop);
    }

    public static RankMenuPopView inflate(Context context) {
        return (RankMenuPopView) InflateUtils.inflate(context, R.layout.rank_menu_pop);
    }

    private SchoolDetailPopItemView countryRank;
    private SchoolDetailPopItemView share;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for XML-inflated instances, after the two entries exist. A directly
        // constructed menu has null entries.
        initView();
    }

    private void initView() {
        countryRank = (SchoolDetailPopItemView) findViewById(R.id.country_rank);
        // The share id is resolved through a different R class than country_rank. Both must be in
        // this layout, or the matching getter returns null.
        share = (SchoolDetailPopItemView) findViewById(cn.callalin.android.saturn.R.id.share);
    }

    public SchoolDetailPopItemView getCountryRank() {
        return countryRank;
    }

    public SchoolDetailPopItemView getShare() {
        return share;
    }

    @Override
    public View getView() {
        return this;
    }
}
