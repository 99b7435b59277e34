/*
 * Search screen for coaches. school_coach_search is inflated with this class as its root, and
 * after inflation the query field, clear icon, empty-result label and cancel text are cached, so a
 * presenter can wire text input and clicks through the getters. Every getter returns null on an
 * instance that was not inflated from that layout.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolCoachSearchView extends LinearLayout implements BaseView {

    private MarsFormEditText edtSearchQ;
    private ImageView ivDelete;
    private TextView tvNoData;
    private TextView tvCancel;

    public SchoolCoachSearchView(Context context) {
        super(context);
    }

    public SchoolCoachSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolCoachSearchView inflateFromParent(ViewGroup parent) {
        return (SchoolCoachSearchView) ViewInflater.inflateForParent(parent, R.layout.school_coach_search);
    }

    public static SchoolCoachSearchView inflateFromContext(Context context) {
        // This variant uses only a Context and no parent; the cast still requires the layout root
        // to be this class.
        return (SchoolCoachSearchView) ViewInflater.inflateWithContext(context, R.layout.school_coach_search);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // The query field and clear icon use ids from another R class. A field stays null when
        // this layout does not declare that id, and the MarsFormEditText cast throws if the id
        // sits on another widget type.
        edtSearchQ = (MarsFormEditText) findViewById(cn.callalin.android.pay.R.id.edt_search_q);
        ivDelete = (ImageView) findViewById(cn.callalin.android.pay.R.id.iv_delete);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
    }

    public MarsFormEditText getEdtSearchQ() {
        return edtSearchQ;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvNoData() {
        return tvNoData;
    }

    @Override
    public View getView() {
        return this;
    }
}
