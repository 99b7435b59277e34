/*
 * A text view inflated from a title layout. After inflation it looks up one child text view by id
 * and exposes it through a getter. It returns itself as the view for code that works through the
 * BaseView interface.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolPkDetailContentTitleView extends AppCompatTextView implements BaseView {
    private TextView tv;

    public SchoolPkDetailContentTitleView(Context context) {
        super(context);
    }

    public SchoolPkDetailContentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the title layout into the parent. The cast only succeeds if that layout's root
     * element is this class.
     */
    public static SchoolPkDetailContentTitleView inflate(ViewGroup parent) {
        return (SchoolPkDetailContentTitleView) ViewUtils.inflate(parent, R.layout.school_pk_detail_content_title);
    }

    public static SchoolPkDetailContentTitleView inflateFromContext(Context context) {
        return (SchoolPkDetailContentTitleView) ViewUtils.inflateFromContext(context, R.layout.school_pk_detail_content_title);
    }

    /**
     * Runs once the XML children exist, so the lookup in initView finds them. A view built by
     * constructor alone never reaches this point, and getTv then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
