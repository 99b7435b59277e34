/*
 * Title row of the Q&A section of a school detail page, exposing one title text found after
 * inflation. The caller writes the text and attaches the tap.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/**
 * 驾校详情-问答栏目标题: the question count; a tap opens all questions.
 */
public class SchoolDetailWendaTitleView extends RelativeLayout implements BaseView {
    private TextView tvTitle;

    public SchoolDetailWendaTitleView(Context context) {
        super(context);
    }

    public SchoolDetailWendaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each factory inflates school_detail_wenda_title and casts the root, so that root must be
     * this class.
     */
    public static SchoolDetailWendaTitleView inflate(ViewGroup parent) {
        return (SchoolDetailWendaTitleView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_wenda_title);
    }

    public static SchoolDetailWendaTitleView inflate(Context context) {
        return (SchoolDetailWendaTitleView) ViewUtils.inflateFromContext(context, R.layout.school_detail_wenda_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tv_title must name a TextView, and tvTitle is null until this has run.
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
