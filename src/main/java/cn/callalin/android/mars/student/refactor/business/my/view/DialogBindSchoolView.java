/*
 * Inflates the bind-school dialog layout and exposes its two text views, bound by id once
 * inflation finishes, to callers through getters and through BaseView's getView, which returns the
 * view itself.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogBindSchoolView extends LinearLayout implements BaseView {
    private TextView tvNo;
    private TextView tvHas;

    public DialogBindSchoolView(Context context) {
        super(context);
    }

    public DialogBindSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogBindSchoolView inflateInto(ViewGroup parent){
        // The cast requires the layout's root element to be this class; both factory methods use
        // the same layout.
        return (DialogBindSchoolView) ViewUtils.inflate(parent,R.layout.dialog_bind_school);
    }

    public static DialogBindSchoolView inflateFromContext(Context context){
        return (DialogBindSchoolView) ViewUtils.inflate(context,R.layout.dialog_bind_school);
    }

    @Override
    protected void onFinishInflate() {
        // Binding runs here because the children exist only after inflation; a view made directly
        // with a constructor keeps both fields null.
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        tvNo = (TextView)findViewById(R.id.tv_no);
        tvHas = (TextView)findViewById(R.id.tv_has);
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public TextView getTvHas() {
        return tvHas;
    }

    @Override
    public View getView() {
        return this;
    }
}
