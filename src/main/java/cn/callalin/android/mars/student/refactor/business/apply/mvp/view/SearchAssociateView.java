/*
 * A FrameLayout holding a single RecyclerView, inflated under a parent from search_associate_view.
 * The RecyclerView is bound by id after inflation and returned by getRecyclerView. This class sets
 * neither a layout manager nor an adapter, so the caller must do both before any suggestion shows.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The suggestion list the search page shows while a keyword is typed.
 */
public class SearchAssociateView extends FrameLayout implements BaseView {
    private RecyclerView recyclerView;

    public SearchAssociateView(Context context) {
        super(context);
    }

    public SearchAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchAssociateView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.search_associate_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The field is null until inflation finishes, so a view made with new returns null from
        // getRecyclerView.
        recyclerView = findViewById(R.id.recycler_view);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
