/*
 * Acts as a relay with no screen of its own: onCreate launches the city picker, and
 * onActivityResult stores a valid pick with CityManager and then always finishes.
 */
package com.quarador.jiakao.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import city.CityManager;

/**
 * Opens the city picker at once and makes the picked city the current one, then finishes.
 */
public class FakeSelectCity extends Activity {
    private static final int REQUEST_CODE = 521;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; a recreated activity is still waiting for the picker's result
        // and must not open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, SelectCityStartupActivity.class), REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            // Both code and name must be non-empty. A cancel, a missing extra or an empty value
            // leaves the current city unchanged, yet the activity still finishes.
            if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
                LocationModel city = new LocationModel();
                city.setCityCode(cityCode);
                city.setCityName(cityName);
                CityManager.getInstance().setCurrentCity(city);
            }
        }
        finish();
    }
}
