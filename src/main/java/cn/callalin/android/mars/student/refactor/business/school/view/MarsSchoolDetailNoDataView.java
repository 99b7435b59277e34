/*
 * Shows a single text in a LinearLayout inflated from R.layout.mars__school_detail_no_data.
 * onFinishInflate caches that text view, and getTvContent hands it to callers that set its
 * content.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MarsSchoolDetailNoDataView extends LinearLayout implements BaseView {

    private TextView tvContent;

    public MarsSchoolDetailNoDataView(Context context) {
        super(context);
    }

    public MarsSchoolDetailNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsSchoolDetailNoDataView inflateFromParent(ViewGroup parent) {
        // The cast requires the layout root to be this class, or ClassCastException is thrown.
        return (MarsSchoolDetailNoDataView) ViewInflater.inflate(parent, R.layout.mars__school_detail_no_data);
    }

    public static MarsSchoolDetailNoDataView inflateFromContext(Context context) {
        return (MarsSchoolDetailNoDataView) ViewInflater.inflate(context, R.layout.mars__school_detail_no_data);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation calls this after tv_content exists; building the view with a constructor alone
        // leaves tvContent null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }

}
