/*
 * Lists the user's favourite series. Each resume reloads them from the favourites store, and show
 * fills the shared list layout, so a series removed elsewhere is gone when the user returns. show
 * is public and static, so any activity whose layout has the same view ids can list series with
 * its own empty text.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/** The series the user keeps as favourites (收藏 on a series' page); a tap opens the series. */
public class FavoriteActivity extends BaseActivity {
    static final String EXTRA_TAB = "tab";

    /** The tab asks for the kind of favourites shown first; series (0) is the only kind here. */
    public static void launch(Activity activity, int tab) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class).putExtra(EXTRA_TAB, tab));
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_store_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_serial_store_title)).setText("我的收藏");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        show(this, SerialStore.favorites().list(), "暂无收藏");
    }

    /** Lists the series on the screen, or says there are none. */
    public static void show(final Activity activity, final List<SerialEntity> serials, String emptyText) {
        List<String> lines = new ArrayList<>();
        // Lines are built in list order, so a row's position indexes serials directly.
        for (SerialEntity serial : serials) {
            lines.add(serial.getName() + "  " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        }
        TextView empty = (TextView) activity.findViewById(R.id.tv_serial_store_empty);
        empty.setText(emptyText);
        // An empty list shows the text above an empty list view; otherwise the text is hidden.
        empty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) activity.findViewById(R.id.lv_serial_store);
        // Every call replaces the old adapter and tap handler with new ones.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lines));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialDetailActivity.launch(activity, serials.get(position), 0);
            }
        });
    }

    @Override
    public String getStatName() {
        return "我的收藏页";
    }
}
