/*
 * A settings page with two controls: a switch that turns the module's night theme on or off, and a
 * row that clears the series browse history. The switch starts from the stored theme. Each change
 * stores the new value, reapplies the theme to this page and broadcasts a theme-change event that
 * other pages can listen for.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;
import com.solvino.qichebaojia.lib.utils.ThemeUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

/**
 * The settings the 我 page's 设置 opens (the host's "ACTION_SETTING_ACTIVITY_2"): night mode, which
 * dims the module's screens, and clearing the browse history.
 */
public class McbdSettingActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.mcbd__setting_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Switch nightSwitch = (Switch) findViewById(R.id.switch_setting_night);
        // setChecked runs before the listener is attached, so setting the starting state does not
        // count as a change.
        nightSwitch.setChecked(ThemeUtils.isNightTheme());
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved first, so applyTheme and the event's receivers see the new
                // value.
                ThemeUtils.setNightTheme(isChecked);
                applyTheme();
                // Sent with the application context from CallalinConfig, not with this activity.
                EventUtils.send(CallalinConfig.getContext(), new ThemeUtils.ChangeThemeEvent());
            }
        });
        findViewById(R.id.tv_setting_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the same store HistoryActivity reads; that page reloads on resume and
                // then shows its empty text.
                SerialStore.history().clear();
                MainThreadUtils.toast("浏览历史已清除");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "设置页";
    }
}
