/*
 * Facility section of a school introduction: a title and two horizontal rows, top and bottom, into
 * which the caller adds its own cells. Neither row is filled or cleared here, and the caller
 * decides how cells are split between the rows.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校介绍-设施：a section title over two rows of facility cells.
 */
public class SchoolInfoFacilityView extends LinearLayout implements BaseView {
    private TextView title;
    private LinearLayout llTop;
    private LinearLayout llBottom;

    public SchoolInfoFacilityView(Context context) {
        super(context);
    }

    public SchoolInfoFacilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent and context factories share one layout and cast its root to this class.
     */
    public static SchoolInfoFacilityView inflate(ViewGroup parent) {
        return (SchoolInfoFacilityView) ViewUtils.inflateFromParent(parent, R.layout.school_info_facility);
    }

    public static SchoolInfoFacilityView inflate(Context context) {
        return (SchoolInfoFacilityView) ViewUtils.inflateFromContext(context, R.layout.school_info_facility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title field reads the tv_title id, and the two rows must be LinearLayouts. All three
        // stay null when the view is not inflated from XML.
        title = (TextView) findViewById(R.id.tv_title);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    @Override
    public View getView() {
        return this;
    }
}
