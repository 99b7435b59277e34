package com.quarador.jiakao.android.system;

import android.app.Application;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.common.manager.AreaSchoolDbUpdater;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import saturn.router.SaturnRouter;

/**
 * The app's Application: registers itself as the SDK's app config and holds the one app settings object.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private AppSetting setting;
    private UserStatusManager userStatusManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CallalinConfig.setApplicationConfig(this);
        InquiryStatusManager.getInstance().init();
        SaturnRouter.install(this);
        AreaSchoolDbUpdater.startUpdate();
    }

    /**
     * Loaded from preferences on first use; changes are kept by AppSetting.save().
     */
    public synchronized AppSetting getSetting() {
        if (setting == null) {
            setting = new AppSetting(this);
        }
        return setting;
    }

    /** Whether the user has signed up at a school, as the first-start questions answered it. */
    public synchronized UserStatusManager getUserStatusManager() {
        if (userStatusManager == null) {
            userStatusManager = new UserStatusManager();
        }
        return userStatusManager;
    }
}
