/*
 * The ask-a-question row of the Q&A block on a school detail page, holding one text view found
 * after inflation. The caller supplies its text and click handling.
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
 * 驾校详情-问答-我要提问
 */
public class SchoolDetailWendaAskView extends RelativeLayout implements BaseView {
    private TextView tvAsk;

    public SchoolDetailWendaAskView(Context context) {
        super(context);
    }

    public SchoolDetailWendaAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent and context factories inflate the same school_detail_wenda_ask layout and cast
     * its root, which must be this class.
     */
    public static SchoolDetailWendaAskView inflate(ViewGroup parent) {
        return (SchoolDetailWendaAskView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_wenda_ask);
    }

    public static SchoolDetailWendaAskView inflate(Context context) {
        return (SchoolDetailWendaAskView) ViewUtils.inflateFromContext(context, R.layout.school_detail_wenda_ask);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only XML inflation runs this, so without it getTvAsk returns null.
        tvAsk = (TextView) findViewById(R.id.tv_ask);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    @Override
    public View getView() {
        return this;
    }
}
