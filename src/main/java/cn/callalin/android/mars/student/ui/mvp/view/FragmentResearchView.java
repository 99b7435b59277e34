/*
 * A scrolling screen root inflated from fragment_research that exposes a content LinearLayout and
 * a submit label for a presenter to fill and wire up. Android calls onFinishInflate once the
 * layout's children exist. At that point both children are looked up once and stored, and the
 * getters return those stored references.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentResearchView extends ScrollView implements BaseView {
    public FragmentResearchView(Context context) {
        super(context);
    }

    public FragmentResearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This casts, so the root of fragment_research must be this class.
     */
    public static FragmentResearchView inflateFromParent(ViewGroup viewGroup) {
        return (FragmentResearchView) ViewUtils.inflateWithParent(viewGroup, R.layout.fragment_research);
    }

    public static FragmentResearchView inflateFromContext(Context context) {
        return (FragmentResearchView) ViewUtils.inflate(context, R.layout.fragment_research);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Both stay null until onFinishInflate runs. A view built directly through a constructor
     * inflates no children and never gets that callback, so the getters return null.
     */
    private LinearLayout llContent;
    private TextView tvSubmit;
    private void initView() {
        llContent = (LinearLayout)findViewById(R.id.ll_content);
        tvSubmit = (TextView)findViewById(R.id.tv_submit);
    }
    public LinearLayout getLlContent() {
        return llContent;
    }
    public TextView getTvSubmit() {
        return tvSubmit;
    }
}
