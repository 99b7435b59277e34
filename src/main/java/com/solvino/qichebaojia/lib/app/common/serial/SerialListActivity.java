/*
 * Lists a brand's series from a SerialListRequester call and hands a tapped series to
 * SerialDetailActivity. initVariables has to read the brand before initViews sets the title and
 * initData builds the request, and the LoadView's refresh reruns initData. Each successful load
 * replaces the adapter and click listener, and the LoadView status shows whether data, no data, an
 * API error or no network came back.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;

/** A brand's series, within a price span when one is given; a tap opens the series' page. */
public class SerialListActivity extends BaseActivity {
    static final String EXTRA_BRAND = "brand";
    static final String EXTRA_PRICE_RANGE = "price_range";

    private BrandEntity brand;
    private PriceRange priceRange;
    private ListView listView;
    private LoadView loadView;

    /** The source says which place opened the page, for statistics; a null span means every price. */
    public static void launch(Context context, BrandEntity brand, int source, PriceRange priceRange) {
        Intent intent = new Intent(context, SerialListActivity.class);
        intent.putExtra(EXTRA_BRAND, brand);
        // The source goes under SerialDetailActivity's key, so both pages use the same extra name.
        intent.putExtra(SerialDetailActivity.EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_PRICE_RANGE, priceRange);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_list_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // brand must be present; initViews and initData read it without a check.
        brand = (BrandEntity) bundle.getSerializable(EXTRA_BRAND);
        priceRange = (PriceRange) bundle.getSerializable(EXTRA_PRICE_RANGE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(brand.getName());
        listView = (ListView) findViewById(R.id.lv_serial_list);
        loadView = (LoadView) findViewById(R.id.load_view_serial_list);
        loadView.setOnRefreshListener(new LoadView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Span bounds are multiplied by 10000 before sending, so a span of 10 to 15 goes out as
        // 100000 to 150000; a null span sends 0 for both.
        long min = priceRange == null ? 0 : priceRange.getMin() * 10000L;
        long max = priceRange == null ? 0 : priceRange.getMax() * 10000L;
        new SerialListRequester(brand.getId(), min, max).request(new McbdRequestCallback<ItemListHolder<SerialEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<SerialEntity> holder) {
                final List<SerialEntity> serials = holder == null ? null : holder.itemList;
                // A null holder gives a null list, which also goes through McbdUtils.size; a size
                // of 0 shows NO_DATA and leaves the list as it was.
                if (McbdUtils.size(serials) == 0) {
                    loadView.setStatus(LoadView.Status.NO_DATA);
                    return;
                }
                loadView.setStatus(LoadView.Status.HAS_DATA);
                List<String> lines = new ArrayList<>();
                for (SerialEntity serial : serials) {
                    // Each line joins the series name and its price span, one line per serial in
                    // order.
                    lines.add(serial.getName() + "  " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
                }
                listView.setAdapter(new ArrayAdapter<>(SerialListActivity.this, android.R.layout.simple_list_item_1, lines));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes serials directly, which holds because lines was built
                        // one per serial in the same order; the list captured here belongs to this
                        // load.
                        SerialDetailActivity.launch(SerialListActivity.this, serials.get(position), 0);
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // API failures show ERROR and network failures NO_NETWORK, from which the refresh
                // listener can reload.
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
        return "车系列表页";
    }
}
