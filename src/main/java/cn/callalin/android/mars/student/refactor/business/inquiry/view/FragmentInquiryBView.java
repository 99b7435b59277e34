/*
 * Holds the requirement list and the next and skip buttons of the B page for a caller that sets
 * the list's layout manager and adapter and wires both buttons; this view does neither itself.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 学车需求B页：要求的两列网格、下一步和跳过
 */
public class FragmentInquiryBView extends LinearLayout implements BaseView {
    private RecyclerView recyclerView;
    private TextView tvNext;
    private TextView tvSkip;

    public FragmentInquiryBView(Context context) {
        super(context);
    }

    public FragmentInquiryBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups run here rather than in a constructor because the children exist only once
        // inflation is done, so the getters return null until then.
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recycler_view);
        tvNext = findViewById(R.id.tv_next);
        tvSkip = findViewById(R.id.tv_skip);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTvNext() {
        return tvNext;
    }

    public TextView getTvSkip() {
        return tvSkip;
    }

    @Override
    public View getView() {
        return this;
    }
}
