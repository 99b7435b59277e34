/*
 * Generic section of a school introduction: a title, one LinearLayout that the caller fills with
 * cells, and a divider view that the caller can show or hide.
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
 * 驾校介绍-通用分区：a section title, a row of cells and the divider under it.
 */
public class SchoolIntroCommonView extends LinearLayout implements BaseView {
    private TextView title;
    private LinearLayout ll;
    private View divider;

    public SchoolIntroCommonView(Context context) {
        super(context);
    }

    public SchoolIntroCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate school_intro_common and cast the root, so the root of the layout has
     * to be this class.
     */
    public static SchoolIntroCommonView inflate(ViewGroup parent) {
        return (SchoolIntroCommonView) ViewUtils.inflateFromParent(parent, R.layout.school_intro_common);
    }

    public static SchoolIntroCommonView inflate(Context context) {
        return (SchoolIntroCommonView) ViewUtils.inflateFromContext(context, R.layout.school_intro_common);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.tv_title);
        ll = (LinearLayout) findViewById(R.id.ll);
        // divider is kept as a plain View, so any view type works for that id, while ll must be a
        // LinearLayout. All three are null without XML inflation.
        divider = findViewById(R.id.divider);
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getLl() {
        return ll;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
