/*
 * Wraps the school_detail_label layout and exposes one LinearLayout child, looked up by id once
 * inflation finishes. Callers reach it through getLl, and the class adds no children itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailLabelView extends RelativeLayout implements BaseView {
    private LinearLayout ll;

    public SchoolDetailLabelView(Context context) {
        super(context);
    }

    public SchoolDetailLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailLabelView.
     */
    public static SchoolDetailLabelView inflate(ViewGroup parent) {
        return (SchoolDetailLabelView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_label);
    }

    public static SchoolDetailLabelView create(Context context) {
        return (SchoolDetailLabelView) ViewUtils.inflateFromContext(context, R.layout.school_detail_label);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    /**
     * Null if the view was built through a constructor, since onFinishInflate only runs for XML
     * inflation.
     */
    public LinearLayout getLl() {
        return ll;
    }

    /**
     * BaseView requires a root view, and this view is its own root.
     */
    @Override
    public View getView() {
        return this;
    }
}
