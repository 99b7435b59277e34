/*
 * The Application subclass, created before any activity. It records itself in a static field,
 * registers itself as the SDK's app config, starts the inquiry manager, the router and the area
 * school update, and registers the nav routes that open the app's own pages. It builds one
 * AppSetting and one UserStatusManager on first request and returns the same objects afterwards.
 * Both getters are synchronized, so two threads asking at once still get a single instance.
 */
package com.quarador.jiakao.android.system;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.ActivityRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.taskcenter.TaskCenterActivity;
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import cn.callalin.android.mars.student.refactor.common.manager.AreaSchoolDbUpdater;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.practice.voice_practice.activity.VoicePracticeActivity;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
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
        // This is set before anything else, so code called from the rest of onCreate can already
        // use getInstance(); before this line getInstance() returns null.
        instance = this;
        CallalinConfig.setApplicationConfig(this);
        InquiryStatusManager.getInstance().init();
        SaturnRouter.install(this);
        registerRoutes();
        AreaSchoolDbUpdater.startUpdate();
    }

    /** The app's own pages that its nav URLs open; a URL's query gives the page what it needs. */
    private static void registerRoutes() {
        // Each handler returns true when it has opened a page; this one always opens voice
        // practice with the fixed title 灯光语音, whatever the url's query holds.
        ActivityRouter.register("http://jiakao.nav.callalin.cn/light-voice", (context, url) -> {
            VoicePracticeActivity.launch(context, "灯光语音");
            return true;
        });
        ActivityRouter.register("http://driving.nav.example/student/map/view", (context, url) -> {
            // Longitude and latitude are required; address is optional and is passed as found,
            // possibly null.
            Uri uri = Uri.parse(url);
            double longitude;
            double latitude;
            try {
                longitude = Double.parseDouble(uri.getQueryParameter("longitude"));
                latitude = Double.parseDouble(uri.getQueryParameter("latitude"));
            } catch (NullPointerException | NumberFormatException e) {
                return false;
            }
            BaiduMapActivity.launch(context, uri.getQueryParameter("address"), longitude, latitude);
            return true;
        });
        ActivityRouter.register("http://app.nav.example/student/bind-coach-start/view", (context, url) -> {
            // The context is cast to Activity, so this route can open only from an activity; any
            // other context throws ClassCastException.
            ManualZalroNexActivity.start((Activity) context);
            return true;
        });
        // The points SDK's own pages: its sign-in and its task centre are the one task-centre screen.
        for (String route : new String[]{"http://jifen.nav.callalin.cn/sign_in", "http://jifen.nav.example/taskcenter"}) {
            // Both routes get the same handler, which starts TaskCenterActivity without reading
            // the url.
            ActivityRouter.register(route, (context, url) -> {
                context.startActivity(new Intent(context, TaskCenterActivity.class));
                return true;
            });
        }
        // The study plan's tasks (their actionUrl): each opens its practice.
        ActivityRouter.register("http://jiakao.nav.example/practice/sequence", (context, url) -> {
            // This opens sequence practice titled 学习计划, with the remaining arguments null or
            // false.
            PracticeLauncher.startSequencePractice(context, "学习计划", null, null, false);
            return true;
        });
        ActivityRouter.register("http://jiakao.nav.example/practice/my-error", (context, url) -> {
            // This opens PracticeLauncher.launch with null arguments and 0, without reading the
            // url.
            PracticeLauncher.launch(context, null, null, null, 0);
            return true;
        });
    }

    /**
     * Loaded from preferences on first use; changes are kept by AppSetting.save().
     */
    public synchronized AppSetting getSetting() {
        // The setting is built on the first call, not in onCreate, so the preferences are read
        // only when a setting is first needed.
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
