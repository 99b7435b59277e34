/*
 * Lists every function the server returns, by name, and opens a function's link when its row is
 * tapped. initData creates a FuncPresenter with this page as its view and asks it to load. The
 * presenter answers through loadAllFuncSuccess, which refills funcs and the list's adapter
 * together, so a row's position is also the index of its item in funcs. The click listener set up
 * in initViews reads funcs by that position.
 */
package com.solvino.qichebaojia.lib.app.func;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.activity.LoginGuideDialog;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.func.presenter.FuncPresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;

import java.util.ArrayList;
import java.util.List;

/** Every function of the module; a tap opens the function's link. */
public class AllFuncActivity extends BaseActivity implements IFuncView {
    private ListView listView;
    /**
     * Kept in the same order as the names given to the adapter; the click handler relies on item i
     * here being row i on screen.
     */
    private final List<FuncItem> funcs = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.mcbd__all_func_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_all_func);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes funcs directly, which holds because funcs and the adapter's
                // names are filled in one loop.
                LoginGuideDialog.openUrl(funcs.get(position).getActionUrl());
            }
        });
    }

    @Override
    protected void initData() {
        FuncPresenter presenter = new FuncPresenter();
        // setView must come before loadAllFunc, because every presenter callback reaches this page
        // through getView().
        presenter.setView(this);
        presenter.loadAllFunc();
    }

    @Override
    public void loadAllFuncSuccess(AllFuncRsp allFuncRsp, HomeIconImageListRsp homeIconImageListRsp) {
        // Cleared first so that a later answer replaces the rows instead of adding to them; a null
        // response or a null item list leaves the page empty.
        funcs.clear();
        List<String> names = new ArrayList<>();
        if (allFuncRsp != null && allFuncRsp.getItemList() != null) {
            for (FuncItem item : allFuncRsp.getItemList()) {
                funcs.add(item);
                names.add(item.getName());
            }
        }
        // A new adapter on each answer; the platform's one-line layout shows each name as plain
        // text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void loadAllFuncError() {
    }

    @Override
    public void loadAllFuncNetError() {
    }

    @Override
    public String getStatName() {
        return "全部功能页";
    }
}
