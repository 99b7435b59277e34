/*
 * The comparison block of a school detail screen. It is inflated from school_detail_pk into a
 * ConstraintLayout subclass, and onFinishInflate binds its title, reminder and action text views.
 * The getters expose them for outside code to fill. They return null until inflation has finished.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailPkView extends ConstraintLayout implements BaseView {

    public SchoolDetailPkView(Context context) {
        super(context);
    }

    public SchoolDetailPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root; the layout's root must be SchoolDetailPkView.
     */
    public static SchoolDetailPkView inflate(ViewGroup parent) {
        return (SchoolDetailPkView) ViewInflateUtils.inflate(parent, R.layout.school_detail_pk);
    }
    
    public static SchoolDetailPkView inflateFromContext(Context context) {
        return (SchoolDetailPkView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_pk);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView tvTitle;
    private TextView tvRemind;
    private TextView tvPk;
    
    private void initView() {
        // The title id comes from the pay module's R class. findViewById matches only the integer
        // value, so it must be the id used in the layout.
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvPk = (TextView) findViewById(R.id.tv_pk);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvPk() {
        return tvPk;
    }

    /**
     * The BaseView contract is met by returning the layout itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
