/*
 * Holds the parts of a filter panel. These are three SelectLayout groups, type and area lists with
 * an area title, a city name, favourable and default value texts, and a submit button.
 * onFinishInflate resolves each child once by id, and the getters expose them so outside code can
 * fill the lists and handle the submit button. No filter state is kept here; the view only stores
 * references.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.student.refactor.common.widget.SelectLayout;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 排行榜筛选View
 */
public class RankApplyFilterContentView extends RelativeLayout implements BaseView {

    private SelectLayout layoutFavor1;
    private SelectLayout layoutFavor2;
    private SelectLayout layoutType;

    private TextView submit;
    private TextView cityName;

    private LinearLayout typeList;
    private LinearLayout areaList;

    private TextView areaTitle;

    private ValueTextView favourable;

    private ValueTextView defaultTv;

    public RankApplyFilterContentView(Context context) {
        super(context);
    }

    public RankApplyFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the root of mars_student__rank_apply_filter_content_view, so that
     * root must be this class or a ClassCastException is thrown.
     */
    public static RankApplyFilterContentView inflate(ViewGroup parent) {
        return (RankApplyFilterContentView) InflateUtils.inflateInParent(parent, R.layout.mars_student__rank_apply_filter_content_view);
    }

    public static RankApplyFilterContentView inflate(Context context) {
        return (RankApplyFilterContentView) InflateUtils.inflateWithContext(context, R.layout.mars_student__rank_apply_filter_content_view);
    }

    /**
     * Child lookups happen only here, so a view built with a constructor instead of XML inflation
     * leaves every getter returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // An id missing from the layout leaves the matching field null, and a view of a different
        // class under an expected id makes the assignment throw ClassCastException.
        layoutFavor1 = findViewById(R.id.layout_favor1);
        layoutFavor2 = findViewById(R.id.layout_favor2);
        layoutType = findViewById(R.id.layout_type);
        // submit is looked up with an id from cn.callalin.takepicture.lib.R, and cityName below with
        // one from cn.callalin.android.pay.R. Each lookup succeeds only while the layout assigns
        // that same id.
        submit = findViewById(cn.callalin.takepicture.lib.R.id.submit);
        typeList = findViewById(R.id.type_list);
        areaList = findViewById(R.id.area_list);
        areaTitle = findViewById(R.id.area_title);
        cityName = findViewById(cn.callalin.android.pay.R.id.city_name);
        // favourable and defaultTv are typed as ValueTextView, so the layout must use that widget
        // class for the favourable and tv_default ids.
        favourable = findViewById(R.id.favourable);
        defaultTv = findViewById(R.id.tv_default);
    }

    public SelectLayout getLayoutFavor1() {
        return layoutFavor1;
    }

    public SelectLayout getLayoutFavor2() {
        return layoutFavor2;
    }

    public SelectLayout getLayoutType() {
        return layoutType;
    }

    public TextView getSubmit() {
        return submit;
    }

    public LinearLayout getTypeList() {
        return typeList;
    }

    public LinearLayout getAreaList() {
        return areaList;
    }

    public TextView getAreaTitle() {
        return areaTitle;
    }

    public TextView getCityName() {
        return cityName;
    }

    public ValueTextView getFavourable() {
        return favourable;
    }

    public ValueTextView getDefaultTv() {
        return defaultTv;
    }

    @Override
    public View getView() {
        return this;
    }
}
