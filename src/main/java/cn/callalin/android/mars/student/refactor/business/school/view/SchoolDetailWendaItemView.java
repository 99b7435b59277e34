/*
 * One question row in the Q&A list of a school detail page: a content text and a count text,
 * resolved after inflation and returned to the caller to fill.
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
 * 驾校详情-问答栏目-QA列表item
 */
public class SchoolDetailWendaItemView extends RelativeLayout implements BaseView {
    private TextView tvContent;
    private TextView tvWendaNum;

    public SchoolDetailWendaItemView(Context context) {
        super(context);
    }

    public SchoolDetailWendaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Use the parent factory when the row will be added under a ViewGroup and the context factory
     * otherwise. Both cast the inflated root to this class.
     */
    public static SchoolDetailWendaItemView inflate(ViewGroup parent) {
        return (SchoolDetailWendaItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_wenda_item);
    }

    public static SchoolDetailWendaItemView inflate(Context context) {
        return (SchoolDetailWendaItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_wenda_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be TextViews. A view built by a constructor alone never runs this, and
        // both getters then return null.
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvWendaNum = (TextView) findViewById(R.id.tv_wenda_num);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvWendaNum() {
        return tvWendaNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
