/*
 * Shows the dealers for one car series in a pull-to-refresh list with paging. newInstance packs
 * the series and sort type into arguments, initVariables reads them back, and initViews builds the
 * presenter, list, adapter and load-more footer. initData then asks the presenter for the first
 * page using the current area code. The presenter answers through the ISerialDealerView callbacks:
 * first-page results replace the adapter contents and set the load view status, load-more results
 * are appended, and hasMorePage turns further paging on or off. Pull-to-refresh and the load
 * view's retry both rerun initData.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.ISerialDealerView;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialDealerPresenter;
import com.solvino.qichebaojia.lib.app.promotion.CarDealerPriceDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

public class SerialDealerFragment extends BaseFragment implements ISerialDealerView {
    private static final String EXTRA_SORT_TYPE = "sort_type";
    private static final String EXTRA_SERIAL = "serial";
    
    private PtrFrameLayout mRefreshLayout;
    private ListView mListView;
    private SerialDealerAdapter mAdapter;
    private LoadMoreView mLoadMoreView;

    private SerialEntity mSerialEntity;

    private SerialDealerPresenter mPresenter;

    /**
     * Defaults to 0 when the argument is missing, because initVariables falls back to the field's
     * current value.
     */
    private int mSortType;

    public static SerialDealerFragment newInstance(SerialEntity serialEntity,
                                                   int sortType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SERIAL, serialEntity);
        bundle.putInt(EXTRA_SORT_TYPE, sortType);
        SerialDealerFragment fragment = new SerialDealerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initVariables(Bundle arguments) {
        // mSerialEntity is dereferenced in every data request, so the fragment needs the series
        // argument from newInstance.
        mSerialEntity = (SerialEntity) arguments.getSerializable(EXTRA_SERIAL);
        mSortType = arguments.getInt(EXTRA_SORT_TYPE, mSortType);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStateit) {
        // The presenter is created before any initData call, which depends on it being set.
        mPresenter = new SerialDealerPresenter();
        mPresenter.setView(this);
        View view = inflater.inflate(R.layout.mcbd__serial_dealer_fragment, container, false);
        mRefreshLayout = (PtrFrameLayout) view.findViewById(R.id.layout_serial_dealer_refresh);
        mListView = (ListView) view.findViewById(R.id.list_serial_dealer);

        mLoadMoreView = new LoadMoreView(mListView.getContext());
        LoadMoreSupport.enableLoadMore(mListView, mLoadMoreView);
        mLoadMoreView.setLoadMoreThreshold(4);
        mLoadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Next-page requests reuse the series and sort type, but read the area code at
                // request time, so an area change applies to the next page.
                mPresenter.getMoreDealerList(mSerialEntity.getId(),
                        AreaContext.getInstance().getCurrentAreaCode(),
                        mSortType);

            }
        });

        // The adapter starts with no data; onGetDealerList fills it.
        mAdapter = new SerialDealerAdapter(mListView.getContext(), null, mSerialEntity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the price detail screen for the tapped dealer, casting the adapter item to
                // SerialDealerEntity.
                CarDealerPriceDetailActivity.launch(SerialDealerFragment.this.getActivity(),
                        (SerialDealerEntity) parent.getItemAtPosition(position));

            }
        });

        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the first page, which replaces the list rather than
                // appending to it.
                SerialDealerFragment.this.initData();
            }
        });
        return view;
    }


    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // A retry from the load view shows the loading state, then requests the first page again.
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
        initData();
    }

    @Override
    protected void initData() {
        this.mPresenter.getDealerList(mSerialEntity.getId(),
                AreaContext.getInstance().getCurrentAreaCode(), mSortType);
    }

    @Override
    public String getStatName() {
        // Statistics use the fragment's title as its name.
        return getTitle();
    }

    /**
     * get dealer list page data fail from net
     */
    @Override
    public void onGetDealerListNetError(String reason) {
        // Both first-page error paths end the refresh gesture so the pull indicator does not stay
        // open.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
        mRefreshLayout.refreshComplete();
    }

    /**
     * get dealer list page data fail
     */
    @Override
    public void onGetDealerListError(int errorCode, String errorReason) {
        getLoadView().setStatus(LoadView.Status.ERROR);
        mRefreshLayout.refreshComplete();
    }

    /**
     * get dealer list page data successfully
     */
    @Override
    public void onGetDealerList(List<SerialDealerEntity> serialDealerEntities) {
        mAdapter.replaceAll(serialDealerEntities);
        // An empty first page shows the no-data state instead of an empty list.
        getLoadView().setStatus(mAdapter.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onGetMoreDealerListNetError(String reason) {
        // Paging failures only change the footer status; the items already shown stay.
        mLoadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetMoreDealerListError(int errorCode, String errorReason) {
        mLoadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetMoreDealerList(List<SerialDealerEntity> serialDealerEntities) {
        // Appends to the existing items; the footer's further loading depends on hasMorePage.
        mAdapter.addAll(serialDealerEntities);
    }

    @Override
    public void hasMorePage(boolean morePage) {
        mLoadMoreView.setHasMore(morePage);
    }
}
