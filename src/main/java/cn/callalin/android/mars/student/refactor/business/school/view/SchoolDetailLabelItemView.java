/*
 * Label item of a school detail page. Two factories inflate the same layout, one against a parent
 * and one from a bare context. onFinishInflate then caches the image and text children, which
 * callers fill through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校详情-标签：one label, its icon and its text.
 */
public class SchoolDetailLabelItemView extends LinearLayout implements BaseView {
    private CallalinImageView iv;
    private TextView tv;

    public SchoolDetailLabelItemView(Context context) {
        super(context);
    }

    public SchoolDetailLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the school_detail_label_item layout must have this
     * class as its root or the cast throws ClassCastException.
     */
    public static SchoolDetailLabelItemView newInstance(ViewGroup parent) {
        return (SchoolDetailLabelItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_label_item);
    }

    public static SchoolDetailLabelItemView newInstance(Context context) {
        return (SchoolDetailLabelItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_label_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, getIv and getTv return null, and a view made with a constructor alone
        // never gets here.
        iv = (CallalinImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
