/*
 * Shows the empty state of the footprint section as a ConstraintLayout inflated from
 * school_list_footprint_no_data. It holds no child references and getView returns the view itself,
 * so all content comes from the layout.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * MVP 足迹没有数据的view
 */
public class SchoolListFootprintNoDataView extends ConstraintLayout implements BaseView {

    public SchoolListFootprintNoDataView(Context context) {
        super(context);
    }

    public SchoolListFootprintNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the layout root, so that root element must be this class or a
     * ClassCastException is thrown.
     */
    public static SchoolListFootprintNoDataView inflate(ViewGroup parent) {
        return (SchoolListFootprintNoDataView) InflateUtils.inflateInParent(parent, R.layout.school_list_footprint_no_data);
    }

    public static SchoolListFootprintNoDataView inflate(Context context) {
        return (SchoolListFootprintNoDataView) InflateUtils.inflateWithContext(context, R.layout.school_list_footprint_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
