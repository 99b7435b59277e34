/*
 * A share button for the school detail comparison section, inflated from
 * school_detail_pk_share_btn, whose root must be this AppCompatTextView subclass. After inflation,
 * onFinishInflate binds a single field through initView, and getTv exposes it.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailPkShareBtnView extends AppCompatTextView implements BaseView {

    public SchoolDetailPkShareBtnView(Context context) {
        super(context);
    }

    public SchoolDetailPkShareBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailPkShareBtnView inflate(ViewGroup parent) {
        return (SchoolDetailPkShareBtnView) ViewInflateUtils.inflate(parent, R.layout.school_detail_pk_share_btn);
    }
    
    public static SchoolDetailPkShareBtnView inflateFromContext(Context context) {
        return (SchoolDetailPkShareBtnView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_pk_share_btn);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This class is itself a TextView with no children, so findViewById can only match this view
     * by its own id. The field is therefore either this view or null.
     */
    private TextView tv;
    
    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Returns this object, so callers treat the button as the whole view.
     */
    @Override
    public View getView() {
        return this;
    }
}
