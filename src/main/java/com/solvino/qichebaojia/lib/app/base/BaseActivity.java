package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

/**
 * Base of the module's screens: the subclass names its layout, reads its extras, builds its views
 * and then loads.
 */
public abstract class BaseActivity extends AppCompatActivity implements UserBehaviorStatProvider {

    protected abstract int initContentView();

    protected abstract void initVariables(Bundle bundle);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getIntent().getExtras());
        setContentView(initContentView());
        initViews(savedInstanceState);
        initData();
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.SINGLE;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
