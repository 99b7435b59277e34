package com.quarador.jiakao.android.mine.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineBaseModel;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;

/**
 * The 我的驾校 row: the school from the settings, refreshed when the school changes while the page is shown.
 */
public class SchoolCoachPresenter extends BasePresenter2<MyFragmentSchoolCoachItemView, MineBaseModel> {
    static final String ACTION_DRIVE_SCHOOL_CHANGED = "com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED";

    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    public SchoolCoachPresenter(MyFragmentSchoolCoachItemView view) {
        super(view);
    }

    @Override
    public void bind(MineBaseModel model) {
        refreshData();
    }

    /** Listens for school changes. */
    public void register() {
        if (!registered) {
            CallalinConfig.getContext().registerReceiver(receiver, new IntentFilter(ACTION_DRIVE_SCHOOL_CHANGED));
            registered = true;
        }
    }

    public void refreshData() {
        AppSetting setting = MyApplication.getInstance().getSetting();
        if (setting.getSchoolId() > 0 && StringUtils.isNotEmpty(setting.getSchoolName())) {
            view.getSchoolNameView().setText(setting.getSchoolName());
        } else {
            view.getSchoolNameView().setText("未选择驾校");
        }
    }

    public void onStart() {
        register();
        refreshData();
    }

    public void onStop() {
        if (registered) {
            CallalinConfig.getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
