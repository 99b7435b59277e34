/*
 * Hosts the app's main screen: onCreate builds a MainTabFragment2 as the content, a title panel
 * whose presenter becomes that fragment's tab listener, and one broadcast receiver registered both
 * system-wide and on the local broadcast manager, then runs a long list of initializers. Other
 * code starts it through LaunchParams and startWithParams, which carry the first tab, a later tab
 * to switch to, a URL and a page index as intent extras; onNewIntent reads them again when the
 * running activity is reused. While resumed, two Timers post to a main-thread Handler to refresh
 * banner and interstitial ads, and onPause cancels them. City changes, account events and
 * connectivity changes arrive through the listener and receiver and update the title panel,
 * settings and sync state.
 */
package com.quarador.jiakao.android.main.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinInitializer;
import cn.callalin.android.core.utils.ChannelUtils;
import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.SharedPrefUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.RunDaysEvent;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.ast.info.ChannelTools;
import com.ast.info.Constants;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.data.SchoolData;
import com.quarador.jiakao.android.dialog.KemuDialogHelper;
import com.quarador.jiakao.android.jupiter.subject.SubjectDataManager;
import com.quarador.jiakao.android.main.presenter.TitlePanelPresenter;
import com.quarador.jiakao.android.main.view.MainTitlePanelView;
import com.quarador.jiakao.android.permission.PermissionChecker;
import com.quarador.jiakao.android.permission.PermissionScene;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.BackgroundInitializer;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.StartupInitializer;
import com.quarador.jiakao.android.utils.StatisticsUtils2;
import com.quarador.jiakao.android.utils.SyncUtils;
import com.quarador.jiakao.android.vip.VipBrowseHelper;

import area.CityCodeHelper;
import cache.CacheManager;
import city.CityManager;
import exam.ErrorPairUtils;
import exam.ExamDataManager;
import app.home.MainTabFragment;
import app.home.MainTabFragment2;
import app.intent.page.SelectIntentActivity;
import app.intent.page.SelectIntentCodes;
import app.settings.IntentSettings;
import knowledge.KnowledgeModelProvider;
import netsync.NetworkSyncManager;
import app.vip.codes.PaidVipManager;
import preload.PreloadManager;
import profile.ProfileManager;
import resume.ResumeTaskManager;
import app.home2.RewardManager;
import schedule.PracticeRecordManager;
import practice.schedule.manager.PracticeScheduleManager;
import school.SchoolDataReporter;
import style.CarStyleManager;
import style.GenderManager;
import style.KemuStyleManager;
import user.UserModelFactory;
import userdata.UserDataManager;
import viewpool.RecycledViewPoolProvider;
import viewpool.SharedPool;
import viewpool.ViewPools;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 驾考宝典首页
 */
public class MainActivity extends BaseTitleActivity implements CityManager.CityChangeListener, RecycledViewPoolProvider {
    private static final String EXTRA_FIRST_INIT_TAB_ID = "MainActivity.extra_first_init_tab_id";// 启动时初始化的TAB名称
    public static final String EXTRA_CHANGE_TAB_ID = "MainActivity.extra_change_tab_id";// 之后切换的TAB名称
    public static final String EXTRA_PAGE_INDEX = "MainActivity.extra_page_index";// TAB下pageIndex

    public static final String ACTION_UPDATE_SELECTED_PAGE = "action_update_selected_page";// 更新tab下选中的page
    public static final String PUBLIC_TEST_CHANNEL = "gongce";
    public static final String SHARE_NAME = "new_questions_first_login";
    private static final String EXTRA_URL = "MainActivity.extra_url";
    /**
     * Largest gap between two back presses for the second one to close the activity; see
     * onKeyDown.
     */
    private static final long EXIT_INTERVAL_MILLIS = 1000;

    /**
     * Time of the last back press that did not exit; it starts at 0, so the very first press
     * always only shows the toast.
     */
    private long lastBackPressedTime;
    private TitlePanelPresenter titlePanelPresenter;
    /**
     * Created once per activity and handed out by getRecycledViewPool, so every fragment that asks
     * gets this same pool of RecyclerView item views; sharedPool below is shared the same way
     * through getSharedPool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = ViewPools.createRecycledViewPool();
    private SharedPool sharedPool = ViewPools.createSharedPool();
    /**
     * True between onPause and onResume; the delayed post in showKemuDialog checks it so no dialog
     * is shown over a paused screen.
     */
    private boolean paused;
    private ViewGroup bannerContainer;
    private View contentView;
    /**
     * Built while the activity is constructed on the main thread, so the Timer threads in updateAD
     * hand work over by message and the ad calls run on the main thread. What 1 shows the banner
     * ad in bannerContainer, what 2 an interstitial; other codes are ignored.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ChannelTools.showBannerAd(MainActivity.this, bannerContainer,"1");
                    break;
                case 2:
                    ChannelTools.showInterstitial(MainActivity.this,"2");
                    break;
            }
        }
    };

    /**
     * Starts the activity on the default home tab without a new task.
     */
    public static void launch(Context context) {
        launch(context, false);
    }

    public static void launch(Context context, boolean isNewTask) {
        LaunchParams launchParams = new LaunchParams(context);
        launchParams.setNewTask(isNewTask);
        launchParams.setFirstInitTabId("驾考宝典");
        startWithParams(launchParams);
    }

    /**
     * A null context in the params falls back to CallalinConfig's context. Every field becomes an
     * extra, even a null change tab or URL and the default page index of -1, so onCreate and
     * onNewIntent can tell what was not given.
     */
    public static void startWithParams(LaunchParams params) {
        Context context = params.getContext();
        if (context == null) {
            context = CallalinConfig.getContext();
        }

        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is only added on request; Android needs it when starting from a
        // context that is not an activity.
        if (params.isNewTask()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // set params
        intent.putExtra(EXTRA_FIRST_INIT_TAB_ID, params.getFirstInitTabId());
        intent.putExtra(EXTRA_CHANGE_TAB_ID, params.getChangeTabId());
        intent.putExtra(EXTRA_URL, params.getUrl());
        intent.putExtra(EXTRA_PAGE_INDEX, params.getPageIndex());

        // start
        context.startActivity(intent);
    }

    /**
     * Runs from onResume after onPause has cancelled the previous timers; a cancelled Timer cannot
     * be scheduled again, so each resume makes fresh ones and stores them in the static Constants
     * fields that onPause reads. Both first fire 3000 ms after resume, then repeat at the
     * Constants intervals times 1000, so those values count seconds: an interval of 30 gives a
     * 30000 ms period. Each interval must be positive, since Timer.schedule rejects a period of
     * zero or less.
     */
    private void updateAD() {
        Constants.timer1 = new Timer();
        Constants.timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and leaves the ad
                // call to the Handler on the main thread.
                handler.sendEmptyMessage(1);
            }
        }, 3000, Constants.updateBannerADInterval * 1000);

        Constants.timer2 = new Timer();
        Constants.timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 3000, Constants.updateInADInterval * 1000);
    }

    /**
     * Child 0 of the system content frame is the root of the activity's own view tree; it gets
     * bgColor, and the two title colors go to the presenter.
     */
    public void setThemeColors(@ColorInt int bgColor, @ColorInt int albumTitleColor, @ColorInt int albumSubTitleColor) {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(bgColor);
        titlePanelPresenter.applyTintColors(albumTitleColor, albumSubTitleColor);
    }

    /**
     * Same background change as setThemeColors, but the two title colors are accepted and not
     * used, so the title panel keeps its current tint.
     */
    public void setContentBackgroundColor(@ColorInt int bgColor, @ColorInt int albumTitleColor, @ColorInt int albumSubTitleColor) {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(bgColor);
    }

    /**
     * Like setThemeColors, with a drawable resource as the background instead of a color.
     */
    public void setContentBackgroundRes(@DrawableRes int resId, @ColorInt int albumTitleColor, @ColorInt int albumSubTitleColor) {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundResource(resId);
        titlePanelPresenter.applyTintColors(albumTitleColor, albumSubTitleColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CallalinInitializer(this, this).onCreate(savedInstanceState);
        CallalinConfig.setApplicationConfig(MyApplication.getInstance());

        // The fragment must exist before initTitlePanel, which sets the title presenter as its tab
        // listener, and before the tab id and page index below are set on it, so they are in place
        // when showContentFragment adds it.
        contentFragment = (MainTabFragment2) Fragment.instantiate(this, MainTabFragment2.class.getName(), null);
        contentView = findViewById(R.id.content);
        bannerContainer = (ViewGroup) findViewById(R.id.banner_container);

        // A missing or empty tab id leaves the fragment's own default tab; the page index is -1
        // when the extra is absent.
        String firstInitTabId = getIntent().getStringExtra(EXTRA_FIRST_INIT_TAB_ID);
        if (StringUtils.isNotEmpty(firstInitTabId)) {
            ((MainTabFragment2) contentFragment).setInitTabId(firstInitTabId);
        }
        ((MainTabFragment2) contentFragment).setDiscoveryPageIndex(getIntent().getIntExtra(EXTRA_PAGE_INDEX, -1));
        initTitlePanel(firstInitTabId);
        showContentFragment(contentFragment);
        registerReceivers();
        initFirstLoginQuestions();
        StartupInitializer.initialize();
        BackgroundInitializer.initialize();
        triggerMoonApps();
        setupPublicTestFeedback();
        loadDelayedAd();
        // Lets city changes reach onCityChanged, which updates the title and reloads practice
        // progress.
        CityManager.getInstance().addCityChangeListener(this);
        PreloadManager.init();
        CacheManager.init();
        UserDataManager.init();
        RewardManager.initialize();
        StatisticsUtils2.init();
        grantPermissionsIfLoggedIn();
        // The first start: the first-entry page shows over the main window until something is chosen on it or it
        // is skipped.
        if (IntentSettings.getInstance().getCarStatus() == SelectIntentCodes.NO_SELECTION
                && !MyApplication.getInstance().getUserStatusManager().isMarkedNotSignedUp()) {
            startActivity(new Intent(this, SelectIntentActivity.class));
        }
    }

    /**
     * The default permission check runs only for a logged-in account; logged-out starts skip it.
     */
    private void grantPermissionsIfLoggedIn() {
        if (AccountManager.getInstance().isLogin()) {
            PermissionChecker.Companion.getInstance().check(PermissionScene.Companion.getDefaultScene());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!StringUtils.isEmpty(intent.getStringExtra(EXTRA_CHANGE_TAB_ID))) {
            contentFragment.onNewIntent(intent);
        } else {
            Fragment fragment = ((MainTabFragment2) contentFragment).getFragment(1);
            // A null fragment means position 1 has not been created yet: the home tab is selected
            // first and the handling is posted to the main thread, so getFragment(1) is queried
            // again only after that selection.
            if (fragment == null) {
                MainTabFragment2 activity = (MainTabFragment2) contentFragment;

                activity.selectTab("驾考宝典", null);
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        handleTabIntent(((MainTabFragment2) contentFragment).getFragment(1), intent);
                    }
                });
            } else {
                handleTabIntent(fragment, intent);
            }
        }
    }

    /**
     * Acts only when the fragment is a MainTabFragment; any other type skips both the tab restore
     * and the URL. The inner tab comes from the index stored in AppSetting, and the title panel
     * switches to the home tab without notifying listeners.
     */
    private void handleTabIntent(Fragment tabFragment2, Intent intent) {
        if (tabFragment2 instanceof MainTabFragment) {
            // 跳转到驾考宝典首页
            MainTabFragment tabFragment = (MainTabFragment) tabFragment2;
            AppSetting appSetting = MyApplication.getInstance().getSetting();
            int currentIndex = appSetting.getSelectedTab();
            tabFragment.selectTabIndex(currentIndex);
            // 设置TitlePanel
            ((MainTabFragment2) contentFragment).selectTabWithoutNotify("驾考宝典");

            openUrlFromIntent(intent);
        }
    }

    private void openUrlFromIntent(Intent intent) {
        // 如果本次启动有url，说明应用中有对应请求，要打开对应页面
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            // A null intent or a missing or empty URL opens nothing.
            if (!StringUtils.isEmpty(url)) {
                UrlRouter.open(url, false);
            }
        }
    }

    /**
     * Skipped on the first launch: only a launch count above 1 fires the click trigger and starts
     * MoonManager, and the run-days check waits until start delivers its app list.
     */
    private void triggerMoonApps() {
        if (CallalinConfig.getLaunchCount() > 1) {
            // 点trigger
            MoonManager.getInstance().trigger(this, new ClickEvent("moon9"), false);
            MoonManager.getInstance().start(new ResultCallback<List<App>>() {
                @Override
                public void onReceivedValue(List<App> list) {
                    //list是获取到的app列表
                    // 安装的day trigger
                    MoonManager.getInstance().checkForLaunchTrigger(MainActivity.this, new RunDaysEvent("moon1"));
                }
            });
        }
    }

    /**
     * Loads one ad 3000 ms after onCreate, on the main thread, with default options for 124 and no
     * listener.
     */
    private void loadDelayedAd() {
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdOptions adOptions = AdOptionsProvider.Companion.getInstance().createDefaultAdOptions(124);
                AdManager.getInstance().loadAd(MainActivity.this, adOptions, null);
            }
        }, 3000L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared first, so a kemu dialog posted after this resume is not blocked by the flag.
        paused = false;

        // The dialog appears at most once per city change: markCityChecked runs whether or not it
        // was shown, so on the sign-up tab ("报名") it is simply skipped for this change.
        if (CityManager.getInstance().isCityChanged() && contentFragment != null && contentFragment instanceof MainTabFragment2) {
            if (!"报名".equals(((MainTabFragment2) contentFragment).getCurrentTabId())) {
                showKemuDialog();
            }
            CityManager.getInstance().markCityChecked();
        }
        ResumeTaskManager.getInstance().run();


        //定时刷新广告
        updateAD();


    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;

        // Cancelling both timers stops ad refreshes while the screen is not in front; updateAD
        // makes new ones on the next resume. The null checks cover the static fields before
        // updateAD has ever set them.
        if (Constants.timer1 != null) {
            Constants.timer1.cancel();
        }
        if (Constants.timer2 != null) {
            Constants.timer2.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The same receiver was registered with both the system and the local broadcast manager in
        // registerReceivers, so it is removed from both.
        unregisterReceiver(receiver);
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);

        SubjectDataManager.release();
        // Settings are written out as the activity goes away, which also stores changes the
        // receiver made without saving, such as the selected tab or a cleared nickname.
        MyApplication.getInstance().getSetting().save();
        ExamDataManager.destroy();
        OrderRedDotManager.INSTANCE.release();
    }

    private void initTitlePanel(String firstInitTabId) {
        MainTitlePanelView titlePanel = MainTitlePanelView.newInstance(this);
        // Width -1 is MATCH_PARENT; the height is 48 dp converted to pixels.
        titlePanel.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) EventTracker.dpToPx(48)));
        titlePanelPresenter = new TitlePanelPresenter(titlePanel);
        setTitleView(titlePanel);
        // Binds a user model built from null; the receiver rebinds it the same way after login,
        // profile and logout events.
        titlePanelPresenter.bindUserModel(UserModelFactory.create(null));
        titlePanelPresenter.setCityName(CityManager.getInstance().getCurrentCityName());
        // When the app opens on the sign-up tab ("报名"), the presenter is told tab 0 is active and
        // the title panel is hidden.
        if ("报名".equals(firstInitTabId)) {
            titlePanelPresenter.onTabChanged(0);
            titlePanel.setVisibility(View.GONE);
        }
        ((MainTabFragment2) contentFragment).setTabListener(titlePanelPresenter);
    }

    /**
     * One receiver instance is registered twice: system-wide for the platform actions and on the
     * local broadcast manager for the app actions, which onDestroy mirrors.
     * ACTION_INPUT_METHOD_CHANGED has no case in onReceive and ends in default.
     */
    private void registerReceivers() {
        receiver = new MainActivityReceiver();
        // system broadcast
        IntentFilter selfFilter = new IntentFilter();
        selfFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        selfFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        selfFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        registerReceiver(receiver, selfFilter);
        // self broadcast
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        appFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        appFilter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE");
        appFilter.addAction("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED");
        appFilter.addAction(ACTION_UPDATE_SELECTED_PAGE);
        appFilter.addAction("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, appFilter);
    }

    private void initFirstLoginQuestions() {
        // -1 means the value has never been written; storing 2 makes this block run only once
        // while that value stays stored.
        if (SharedPrefUtils.getInt("new_questions_first_login", "20150409", -1) == -1) {
            SharedPrefUtils.putInt("new_questions_first_login", "20150409", 2);
            Random random = new Random();
            // nextInt(15) yields 0 to 14, so start is 1 to 15: a draw of 0 gives 1 and a draw of
            // 14 gives 15.
            int start = random.nextInt(15) + 1;
            MyApplication.getInstance().getSetting().setNewQuestionStart(start);
        }
    }

    private void setupPublicTestFeedback() {
        // Only on the "gongce" channel is the feedback button shown and wired; elsewhere it keeps
        // its layout visibility.
        if (PUBLIC_TEST_CHANNEL.equals(ChannelUtils.getChannel())) {
            findViewById(R.id.public_test_feedback_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.public_test_feedback_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.openFeedback();
                    EventTracker.onEvent("首页公测");
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_layout;
    }

    @Override
    public String getStatName() {
        return "主界面";
    }

    @Override
    protected String getTitleText() {
        return "驾考宝典";
    }

    private MainActivityReceiver receiver;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses less than 1000 ms apart finish the activity. With a first press at t =
        // 0 and a second at 800 ms, 800 < 1000 ends it; a second press at 1500 ms instead stores
        // the new time and shows the toast again. True is returned either way, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressedTime < EXIT_INTERVAL_MILLIS) {
                finish();
            } else {
                lastBackPressedTime = System.currentTimeMillis();
                MainThreadUtils.toast("再按一次退出程序");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves both registrations from registerReceivers and dispatches on the action string.
     */
    private class MainActivityReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS: {
                    String reason = intent.getStringExtra(reasonKey);
                    // Only a close reason of "homekey" goes on; other reasons and a missing extra
                    // are ignored.
                    if (StringUtils.isNotEmpty(reason) && homeKeyValue.equals(reason)) {
                        exitForHomeKey();
                    }
                    break;
                }
                // Login, profile update and user profile change share one path. With a current
                // user, school data is reported, the nickname saved, the user synced, gender
                // stored and profile and paid VIP refreshed; the stats flag, title rebinding and
                // school refresh run even when no user is returned.
                case "cn.callalin.android.account.ACTION_LOGINED":
                case "cn.callalin.android.account.ACTION_PROFILE_UPDATE":
                case "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED": {
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    if (authUser != null) {
                        reportSchoolData();
                        AppSetting appSetting = MyApplication.getInstance().getSetting();
                        appSetting.setNickname(authUser.getNickname());
                        appSetting.save();
                        SyncUtils.syncUser();
                        GenderManager.saveGender(authUser.getGender());
                        ProfileManager.getInstance().refresh();
                        PaidVipManager.getInstance().refresh();
                    }
                    StatisticsUtils2.putBoolean("dlkhdjkbd0", true);
                    titlePanelPresenter.bindUserModel(UserModelFactory.create(null));
                    MySchoolManager.INSTANCE.refresh();
                    break;
                }
                // Logout resets user-bound state: VIP flags, the title user model, cached user
                // data, the nickname, the practice schedule cache and practice records.
                case "cn.callalin.android.account.ACTION_LOGOUT":
                    VipBrowseHelper.setVipEnabled(false);
                    titlePanelPresenter.bindUserModel(UserModelFactory.create(null));
                    UserDataManager.clear();
                    MyApplication.getInstance().getSetting().setNickname(null);
                    PracticeScheduleManager.INSTANCE.cacheResult(null);
                    VipBrowseHelper.setVipType(-1);
                    PracticeRecordManager.INSTANCE.clear();
                    break;
                case "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED":
                    titlePanelPresenter.refresh();
                    break;
                // Syncing runs only when a network is available, so a disconnect does nothing.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (NetworkUtils.isNetworkAvailable()) {
                        SyncUtils.syncUser();
                        SyncUtils.syncPending();
                        NetworkSyncManager.getInstance().sync();
                    }
                    break;
                // Maps the current subject to the saved tab: KEMU_1 and KEMU_CERTIFICATE to 0,
                // KEMU_4 to 3; any other subject leaves the stored index as it was.
                // handleTabIntent later reads this index.
                case ACTION_UPDATE_SELECTED_PAGE: {
                    AppSetting appSetting = MyApplication.getInstance().getSetting();
                    KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
                    if (kemuStyle == KemuStyle.KEMU_1 || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
                        appSetting.setSelectedTab(0);
                    } else if (kemuStyle == KemuStyle.KEMU_4) {
                        appSetting.setSelectedTab(3);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Asks for up to the two most recent running tasks and logs one event if either has this
         * app's package as its base activity; the break stops at the first match, so the event is
         * sent at most once.
         */
        private void exitForHomeKey() {
            ActivityManager activityManager = (ActivityManager) CallalinConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(2);
            for (ActivityManager.RunningTaskInfo ti : info) {
                if (CallalinConfig.getContext().getPackageName().equals(ti.baseActivity.getPackageName())) {
                    EventUtils.onEvent("按Hone键退出程序", "按Hone键退出程序");
                    break;
                }
            }
        }

        /**
         * The province comes from the current city; when it is null, the name of the parent area
         * of the current city code is used. The numeric school code is converted to a string for
         * SchoolData.
         */
        private void reportSchoolData() {
            AppSetting appSetting = MyApplication.getInstance().getSetting();

            String province = CityManager.getInstance().getCurrentCity().getProvince();
            if (province == null) {
                province = CityCodeHelper.getParentArea(CityManager.getInstance().getCurrentCityCode()).getAreaName();
            }
            SchoolData data = new SchoolData(province, CityManager.getInstance().getCurrentCityName(),
                    CityManager.getInstance().getCurrentCityCode(),
                    appSetting.getSchoolName(),
                    appSetting.getSchoolCode() + "",
                    appSetting.getSchoolId());
            SchoolDataReporter.report(data);
        }
    }

    /**
     * Reloads the knowledge model on CallalinConfig's background executor, then sends the
     * progress-update broadcast from the UI thread after the reload; it goes through the global
     * sendBroadcast, not the local manager.
     */
    private void refreshShunxuProgress() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                KnowledgeModelProvider.getInstance().reload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallalinConfig.getContext().sendBroadcast(new Intent("MainPageKemu14Fragment.action_update_shunxu_progress"));
                    }
                });
            }
        });
    }

    @Override
    public SharedPool getSharedPool() {
        return sharedPool;
    }

    /**
     * Updates the city name in the title and reloads practice progress for the new city.
     */
    @Override
    public void onCityChanged(@NonNull LocationModel newLocation) {
        titlePanelPresenter.setCityName(CityManager.getInstance().getCurrentCityName());
        refreshShunxuProgress();
    }

    /**
     * Counts error pairs off the main thread, then shows the dialog 100 ms later on the main
     * thread. A normal licence counts subjects 1 and 4, both in general and for the car style and
     * city; any other licence counts only the certificate subject and passes 0 for both second
     * counts. The four locals are final because the posted Runnable captures them, so each branch
     * assigns every one exactly once.
     */
    private void showKemuDialog() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final int normalErrorPair1;
                final int normalErrorPair2;
                final int professionalErrorPair1;
                final int professionalErrorPair2;

                CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
                String cityCode = CityManager.getInstance().getCurrentCityCode();

                if (CarStyleManager.getInstance().getCarStyle().isNormalLicense()) {
                    normalErrorPair1 = ErrorPairUtils.count(KemuStyle.KEMU_1);
                    normalErrorPair2 = ErrorPairUtils.count(KemuStyle.KEMU_4);
                    professionalErrorPair1 = ErrorPairUtils.count(carStyle, KemuStyle.KEMU_1, cityCode);
                    professionalErrorPair2 = ErrorPairUtils.count(carStyle, KemuStyle.KEMU_4, cityCode);
                } else {
                    normalErrorPair1 = ErrorPairUtils.count(KemuStyle.KEMU_CERTIFICATE);
                    normalErrorPair2 = 0;
                    professionalErrorPair1 = ErrorPairUtils.count(carStyle, KemuStyle.KEMU_CERTIFICATE, cityCode);
                    professionalErrorPair2 = 0;
                }

                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, so a pause during the count or the 100 ms
                        // delay drops the dialog.
                        if (!paused) {
                            KemuDialogHelper.show(getSupportFragmentManager(),
                                    CityManager.getInstance().getCurrentCityName(),
                                    normalErrorPair1, normalErrorPair2,
                                    professionalErrorPair1, professionalErrorPair2);
                        }
                    }
                }, 100);
            }
        });
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public TitlePanelPresenter getTitlePresenter() {
        return titlePanelPresenter;
    }

    /**
     * Returns the R.id.content view looked up in onCreate.
     */
    public View getContent() {
        return contentView;
    }

    /**
     * Builder for startWithParams whose setters return this so calls chain. Defaults are the
     * "驾考宝典" first tab, page index -1, no new task, and null change tab and URL, which
     * startWithParams still writes as extras.
     */
    public static class LaunchParams {
        private Context context;
        private boolean newTask;
        private String firstInitTabId = "驾考宝典";
        private String changeTabId;
        private String url;
        private int pageIndex = -1;

        /**
         * The context may be null; startWithParams then uses CallalinConfig's context.
         */
        public LaunchParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public boolean isNewTask() {
            return newTask;
        }

        public LaunchParams setNewTask(boolean newTask) {
            this.newTask = newTask;
            return this;
        }

        public String getFirstInitTabId() {
            return firstInitTabId;
        }

        public LaunchParams setFirstInitTabId(String firstInitTabId) {
            this.firstInitTabId = firstInitTabId;
            return this;
        }

        public String getChangeTabId() {
            return changeTabId;
        }

        public LaunchParams setChangeTabId(String changeTabId) {
            this.changeTabId = changeTabId;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public LaunchParams setUrl(String url) {
            this.url = url;
            return this;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public LaunchParams setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }
    }
}
