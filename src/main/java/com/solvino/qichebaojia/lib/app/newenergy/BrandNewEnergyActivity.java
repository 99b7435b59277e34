/*
 * Lists one brand's new-energy series as one flat list, with a LoadView showing empty, error and
 * offline states. launch packs the brand id and name into the intent, and initVariables reads them
 * back. initViews titles the page and wires the list, and initData requests the brand's series and
 * fills the list. initViews uses the name stored by initVariables, and initData writes to the
 * views found in initViews, so these steps need that order. A refresh from the LoadView just runs
 * initData again.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.NewEnergyBrandGroup;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.NewEnergyListRequester;
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;

/** One brand's new-energy series; a tap opens the series' page. */
public class BrandNewEnergyActivity extends BaseActivity {
    /**
     * These keys are shared by launch and initVariables. If only one side changes, getLong falls
     * back to 0 and getString to null, so the page quietly asks for brand 0.
     */
    static final String EXTRA_BRAND_ID = "brand_id";
    static final String EXTRA_BRAND_NAME = "brand_name";

    private long brandId;
    private String brandName;
    private RecyclerView recyclerView;
    private LoadView loadView;

    public static void launch(Context context, long brandId, String brandName) {
        Intent intent = new Intent(context, BrandNewEnergyActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_BRAND_NAME, brandName);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__brand_new_energy_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        brandId = bundle.getLong(EXTRA_BRAND_ID);
        brandName = bundle.getString(EXTRA_BRAND_NAME);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_brand_new_energy_title)).setText(brandName + " 新能源");
        recyclerView = (RecyclerView) findViewById(R.id.rv_brand_new_energy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadView = (LoadView) findViewById(R.id.load_view_brand_new_energy);
        // A retry from the load view requests the whole list again. The result replaces the
        // adapter rather than adding to it.
        loadView.setOnRefreshListener(new LoadView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Asks with an empty condition, sort type 1 (by brand, as in the sort panel) and the
        // current area code, filtered to this brand id. NewEnergyPresenter passes 0 in this last
        // slot for the unfiltered list.
        new NewEnergyListRequester(new ConditionSelectCarParam(), 1, AreaContext.getInstance().getCurrentAreaCode(), brandId)
                .request(new McbdRequestCallback<NewEnergyRsp>() {
                    @Override
                    public void onApiSuccess(NewEnergyRsp rsp) {
                        // The response groups series by brand. They are flattened in the server's
                        // group order, and groups without a series list are skipped. For example,
                        // groups holding 2, null and 3 series give 5 rows.
                        List<SerialEntity> serials = new ArrayList<>();
                        if (rsp != null && rsp.itemList != null) {
                            for (NewEnergyBrandGroup group : rsp.itemList) {
                                if (group.getSerialList() != null) {
                                    serials.addAll(group.getSerialList());
                                }
                            }
                        }
                        // A null response or no series at all shows the no-data state. A new
                        // adapter is set each time, so a refresh replaces the old rows.
                        loadView.setStatus(serials.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
                        recyclerView.setAdapter(new NewEnergyNormalAdapter(serials));
                    }

                    // Server-reported failures and network failures get different states, so the
                    // LoadView can tell the user which happened.
                    @Override
                    public void onFailLoaded(int errorCode, String errorMsg) {
                        loadView.setStatus(LoadView.Status.ERROR);
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        loadView.setStatus(LoadView.Status.NO_NETWORK);
                    }
                });
    }

    @Override
    public String getStatName() {
        return "品牌新能源页";
    }
}
