/* Stand-in for the news module's article list page (cn.callalin.android.qichetoutiao.lib.news): the titles of
 * the articles loadArticles() returns, under the page's header, loaded on a worker thread, with an empty overlay
 * container above the list; local broadcasts of the actions the page registers reach onSelectCityResult. */
package cn.callalin.android.qichetoutiao.lib.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

public abstract class BaseNewsFragment extends Fragment {
    protected long categoryId;
    /** 1 while the first page is loading or shown. */
    protected int pageIndex;
    protected final List<ArticleListEntity> articleList = new ArrayList<>();
    protected BaseAdapter adapter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSelectCityResult(intent);
        }
    };

    /** The module's layout of the page; this stand-in builds one list page for every kind. */
    protected abstract int getLayoutId();

    protected abstract List<ArticleListEntity> loadArticles() throws InternalException, ApiException, HttpException;

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected void registerActions(IntentFilter filter) {
    }

    protected void onSelectCityResult(Intent intent) {
    }

    protected View getHeaderView() {
        return null;
    }

    protected List<View> getFooterViews() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments() == null ? 0 : getArguments().getLong("category_id");
        IntentFilter filter = new IntentFilter();
        registerActions(filter);
        if (filter.countActions() > 0) {
            CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.toutiao__news_page, container, false);
        CommonPullToAdRefreshListView listView = new CommonPullToAdRefreshListView(getContext());
        View header = getHeaderView();
        if (header != null) {
            listView.addHeaderView(header);
        }
        List<View> footers = getFooterViews();
        if (footers != null) {
            for (View footer : footers) {
                listView.addFooterView(footer);
            }
        }
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstLoad();
    }

    public void onFirstLoad() {
        refreshList();
    }

    /** Loads the first page again. */
    protected void refreshList() {
        pageIndex = 1;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> articles = null;
                CommonPullToAdRefreshListView.FinishType type = CommonPullToAdRefreshListView.FinishType.SUCCESS;
                try {
                    articles = loadArticles();
                } catch (Exception e) {
                    Logger.e("BaseNewsFragment", "articles failed", e);
                    type = CommonPullToAdRefreshListView.FinishType.FAIL;
                }
                final List<ArticleListEntity> loaded = articles;
                final CommonPullToAdRefreshListView.FinishType finishType = type;
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            onLoadFinished(finishType, loaded);
                        }
                    }
                });
            }
        });
    }

    /** A loaded first page replaces the list. */
    protected void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> articles) {
        if (finishType == CommonPullToAdRefreshListView.FinishType.SUCCESS && pageIndex == 1) {
            articleList.clear();
        }
        if (articles != null) {
            articleList.addAll(articles);
        }
        adapter.notifyDataSetChanged();
    }

    protected void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    protected boolean isViewReady() {
        return getView() != null && adapter != null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articleList.size();
        }

        @Override
        public Object getItem(int position) {
            return articleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return articleList.get(position).getArticleId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            view.setText(articleList.get(position).getTitle());
            return view;
        }
    }
}
