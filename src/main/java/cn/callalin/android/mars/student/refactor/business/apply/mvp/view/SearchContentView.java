/*
 * A titled section that, after inflation, binds a title text view and a RecyclerView by id.
 * Callers set the title and give the RecyclerView a layout manager and an adapter, neither of
 * which this class provides. Each inflate call builds a separate section, so several can stand on
 * one page with their own titles and lists.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * A titled grid section of the search page (recent searches, recommendations).
 */
public class SearchContentView extends LinearLayout implements BaseView {
    private TextView tvTitle;
    private RecyclerView recyclerView;

    public SearchContentView(Context context) {
        super(context);
    }

    public SearchContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchContentView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.search_content_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = findViewById(R.id.tv_title);
        // Both lookups run in the same pass, so after inflation neither getter returns null while
        // the other is set.
        recyclerView = findViewById(R.id.recycler_view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
