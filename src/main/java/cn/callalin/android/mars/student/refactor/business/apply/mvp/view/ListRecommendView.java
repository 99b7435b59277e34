/*
 * A row holding only a RecyclerView, found by id after inflation. This class sets up nothing, so
 * callers must give it a layout manager and an adapter through getRecyclerView before any label
 * shows.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 列表中的推荐行：按标签找驾校（距离近的、拿本快的……）
 */
public class ListRecommendView extends LinearLayout implements BaseView {
    private RecyclerView recyclerView;

    public ListRecommendView(Context context) {
        super(context);
    }

    public ListRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ListRecommendView inflate(ViewGroup parent) {
        // The root of list_recommend must be ListRecommendView, or this cast throws
        // ClassCastException.
        return (ListRecommendView) InflateUtils.inflateInParent(parent, R.layout.list_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The field is null when the class is built without inflation.
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
