/*
 * Size section of a school introduction: a title and a single content text, both set by the
 * caller. Nothing here formats or checks the text.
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
 * 驾校介绍-规模：a section title and one line of counts.
 */
public class SchoolIntroSizeView extends LinearLayout implements BaseView {
    private TextView title;
    private TextView tvContent;

    public SchoolIntroSizeView(Context context) {
        super(context);
    }

    public SchoolIntroSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate school_intro_size and cast its root to this class.
     */
    public static SchoolIntroSizeView inflate(ViewGroup parent) {
        return (SchoolIntroSizeView) ViewUtils.inflateFromParent(parent, R.layout.school_intro_size);
    }

    public static SchoolIntroSizeView inflate(Context context) {
        return (SchoolIntroSizeView) ViewUtils.inflateFromContext(context, R.layout.school_intro_size);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // title reads tv_title and tvContent reads tv_content. Both are TextViews, and both stay
        // null when the view is not inflated from XML.
        title = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
