/*
 * Filter panel view that only holds references to its parts. onFinishInflate looks each part up by
 * id once, and the getters hand them to whoever binds the panel, so every getter returns null
 * until inflation has finished. getView returns the panel itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 更多筛选面板：驾照类型、标签、优惠活动、区域，以及确定按钮
 */
public class ApplyFilterContentView extends LinearLayout implements BaseView {
    private TextView submit;
    private TextView tvTitleType;
    private LinearLayout typeList;
    private RelativeLayout layoutLabel;
    private TextView titlePreferentialActivity;
    private LinearLayout preferentialActivityList;
    private TextView areaTitle;
    private TextView cityName;
    private LinearLayout areaList;

    public ApplyFilterContentView(Context context) {
        super(context);
    }

    /**
     * The constructor used when the panel is inflated from XML. Like the other constructor, it
     * leaves every part null until onFinishInflate.
     */
    public ApplyFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The parent call comes first, and the lookups after it find the inflated children. An id
        // missing from the layout leaves its field null.
        super.onFinishInflate();
        submit = findViewById(R.id.submit);
        tvTitleType = findViewById(R.id.title_type);
        typeList = findViewById(R.id.type_list);
        layoutLabel = findViewById(R.id.layout_label);
        titlePreferentialActivity = findViewById(R.id.title_preferential_activity);
        preferentialActivityList = findViewById(R.id.preferential_activity_list);
        areaTitle = findViewById(R.id.area_title);
        cityName = findViewById(R.id.city_name);
        areaList = findViewById(R.id.area_list);
    }

    /**
     * Returning itself lets a presenter treat the panel as its own BaseView.
     */
    @Override
    public View getView() {
        return this;
    }

    public TextView getSubmit() {
        return submit;
    }

    public TextView getTvTitleType() {
        return tvTitleType;
    }

    public LinearLayout getTypeList() {
        return typeList;
    }

    /**
     * Unlike the list containers, the label area is a RelativeLayout.
     */
    public RelativeLayout getLayoutLabel() {
        return layoutLabel;
    }

    public TextView getTitlePreferentialActivity() {
        return titlePreferentialActivity;
    }

    public LinearLayout getPreferentialActivityList() {
        return preferentialActivityList;
    }

    public TextView getAreaTitle() {
        return areaTitle;
    }

    public TextView getCityName() {
        return cityName;
    }

    public LinearLayout getAreaList() {
        return areaList;
    }
}
