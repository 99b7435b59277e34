/*
 * Shows a paged grid of environment photos for one environment type and id, loading pages through
 * an EnvironmentManager that reports back to onLoadSuccess or onLoadError. afterViews loads page
 * 1. After that, reaching the last visible item requests the next page while fewer items are
 * loaded than the server's total. Each success appends to dataList, records the server's paging
 * state and turns pull-from-end on or off. Tapping a photo opens SchoolPhotoActivity with the
 * loaded list and paging state, and tapping the error layout reloads page 1.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.ui.adapter.EnvironmentAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import com.quarador.jiakao.android.R;

import com.quarador.jiakao.android.utils.EventTracker;

import views.EnvironmentView;

import helper.UiHelper;

import topbar.TopBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练场/驾校环境
 */
public class SchoolEnvironmentActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, EnvironmentView {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "sub_title";

    /**
     * Built once around the first dataList; showList later hands it the current list through
     * setData.
     */
    private EnvironmentAdapter adapter;
    private EnvironmentManager manager;
    /**
     * Latest successful response; the item click reads the server total from it.
     */
    private PageModuleData<EnvironmentItemEntity> pageData;

    private PullToRefreshGridView gridView;
    private View emptyLayout;
    private View errorLayout;
    private View loadingLayout;

    /**
     * Every loaded item in page order. It starts as an empty list and can be replaced by the first
     * response's own list object.
     */
    private ArrayList<EnvironmentItemEntity> dataList;
    private int totalCount = 0;
    /**
     * Page number of the last request or response; it counts from 1.
     */
    private int page = 1;

    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0L;
    private String title = "";

    /**
     * The type travels as a Serializable extra and is cast back in parseExtras.
     */
    public static void start(Context context,
                             EnvironmentType environmentType,
                             long id, String title, String subTitle) {
        Intent intent = new Intent(context, SchoolEnvironmentActivity.class);
        intent.putExtra(EXTRA_TYPE, environmentType);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, subTitle);
        context.startActivity(intent);
    }

    /**
     * Installs a fresh top bar adapter with the activity title, an empty right text and black
     * title color; its back button just finishes.
     */
    @Override
    public void initTopBar() {
        super.initTopBar();
        TopBarAdapter topBarAdapter = new TopBarAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarAdapter.setRightText("");
        topBarAdapter.setTitleColor(R.color.black);
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setAdapter(topBarAdapter);
    }

    @Override
    public String getStatName() {
        return "环境页";
    }

    @Override
    public void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__school_environment;
    }

    @Override
    public void initViews() {
        gridView = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid_view);
        emptyLayout = findViewById(cn.callalin.android.libui.R.id.empty_layout);
        errorLayout = findViewById(R.id.err_layout);
        loadingLayout = findViewById(cn.callalin.android.libui.R.id.loading_layout);

        dataList = new ArrayList<>();
        // Keeps an existing adapter if one was already created, so only the first list passed here
        // is bound at construction.
        if (adapter == null) {
            adapter = new EnvironmentAdapter(this, dataList);
        }

        // Pulling only from the bottom, with the same label for pull, release and refreshing,
        // serves as the load-more gesture.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridView.setScrollingWhileRefreshingEnabled(true);
        gridView.setPullToRefreshOverScrollEnabled(false);
        gridView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        gridView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        errorLayout.setOnClickListener(this);
        gridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Needs both more items on the server and at least one loaded item, so no paging
                // happens before the first success. Example: 20 of 45 loaded, page 1 becomes 2 and
                // loadPage(2) is called.
                if (dataList.size() < totalCount && CollectionUtils.isNotEmpty(dataList)) {
                    page++;
                    loadPage(page);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The photo viewer gets the tapped index, the server total, the last loaded page and
                // the loaded list, then pages on by itself. pageData is set by the first success,
                // and items can only be tapped after it.
                SchoolPhotoActivity.start(SchoolEnvironmentActivity.this, environmentType,
                        id, title, i,
                        pageData.getPaging().getTotal(), page, dataList);
                EventTracker.onEvent("全部驾校环境页-查看照片");
            }
        });
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // The extras replace the defaults above. A missing type extra yields null, and id falls
        // back to 0.
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    public void afterViews() {
        // Runs after parseExtras, so the manager's first load uses the passed type and id.
        manager = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        loadPage(1);
    }

    private void loadPage(int page) {
        // The loading layout shown here is hidden by whichever callback answers.
        UiHelper.showLoading(loadingLayout);
        manager.load(environmentType, id, page);
    }

    @Override
    public void onClick(View v) {
        if (v == errorLayout) {
            // Retries from page 1; onLoadError already emptied the list, so the retry result
            // becomes the whole list.
            loadPage(1);
        }
    }

    /**
     * An empty list only shows the empty layout and leaves the adapter's data untouched.
     */
    private void showList(List<EnvironmentItemEntity> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(dataList);
        }
    }

    @Override
    public void onLoadSuccess(PageModuleData<EnvironmentItemEntity> data) {
        UiHelper.hideLoading(loadingLayout);
        // Stored before the list update so a tap right after this load sees the matching total.
        pageData = data;
        errorLayout.setVisibility(View.GONE);
        totalCount = data.getPaging().getTotal();
        // The server's page number replaces the one incremented in the last-item listener.
        page = data.getPaging().getPage();
        if (CollectionUtils.isNotEmpty(dataList)) {
            dataList.addAll(data.getData());
        } else {
            // The cast requires the response list to be an ArrayList. From here dataList is that
            // list, and later pages are appended to it.
            dataList = (ArrayList<EnvironmentItemEntity>) data.getData();
        }
        showList(dataList);
        // Ends the pull-to-refresh indicator started by the bottom pull.
        gridView.onRefreshComplete();
        // Example: total 45 with 40 loaded keeps pull-from-end; with 45 loaded pulling is
        // disabled.
        if (dataList.size() < totalCount) {
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onLoadError() {
        UiHelper.hideLoading(loadingLayout);
        errorLayout.setVisibility(View.VISIBLE);
        // Clearing the list makes the emptiness guard in the last-item listener block paging until
        // a retry succeeds.
        dataList.clear();
        adapter.setData(dataList);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
