/*
 * Hosts the bottom-tab home screen, with tabs whose ids are "报名", "驾考宝典", "发现", "买车" and "我的"; the
 * TabbedFragment base builds their fragments from getFragmentDelegates. onCreate creates the tab
 * views, loads festival images and reads the remote buy-car entrance config. It also installs an
 * interceptor that can replace a switch to the buy-car tab with a web page. Red points on the
 * discovery and buy-car tabs come from last-viewed timestamps kept in preferences and are
 * recomputed on each resume. Page selection and the asynchronously loaded festival images together
 * decide the title bar background and theme colors pushed into MainActivity.
 */
package app.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlFragment;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.BaseApplyFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.MaicheManager;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.config.BuyCarEntranceConfig;
import com.quarador.jiakao.android.main.view.BottomTabView;
import com.quarador.jiakao.android.mine.MineFragment;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.FestivalUtils;

import callback.BackgroundCallback;
import config.ConfigHelper;
import signup.SignUpFragmentFactory;
import permission.helper.PermissionHelper;
import app.tab.FragmentDelegate;
import app.tab.TabbedFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment2 extends TabbedFragment {
    /**
     * Filled lazily by getTitleBarView from MainActivity. The apply*Background helpers read this
     * field directly, so they depend on applyTabBackground having called getTitleBarView first.
     */
    private View titleBarView;
    private BottomTabView discoveryTab;
    private BottomTabView maicheTab;
    private BottomTabView mineTab;
    private BottomTabView signUpTab;

    private TabSwitchListener tabListener;
    /**
     * Tab selected first. setInitTabId has to be called before onCreate for updateSignUpCampaign
     * to see a new value, because that check runs only once, in onCreate.
     */
    private String initTabId =  "驾考宝典";
    /**
     * Goes into the discovery fragment's bundle when the delegates are built; -1 is what it holds
     * if setDiscoveryPageIndex was never called.
     */
    private int discoveryPageIndex = -1;

    /**
     * Both models stay null until loadFestivalBackgrounds receives a non-null result. Null means
     * that tab falls back to the default style.
     */
    private FestivalUtils.FestivalBackgroundModel jiakaoFestival;
    private FestivalUtils.FestivalBackgroundModel signUpFestival;
    /**
     * Both fields are set once in initEntranceConfig. replaceOriginEntrance decides which fragment
     * the buy-car tab holds, and url is what createHtmlBundle loads.
     */
    private String url;
    private boolean replaceOriginEntrance;

    /**
     * Position of the "买车" delegate in getFragmentDelegates: 报名 0, 驾考宝典 1, 发现 2, 买车 3, 我的 4.
     * Reordering that list means changing this constant, or the interceptor watches a different
     * tab.
     */
    private static final int maicheTabIndex = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views are kept in fields because onTabClick recognizes the clicked tab by
        // reference and getFragmentDelegates reuses them; the "驾考宝典" view is created fresh in
        // getFragmentDelegates instead.
        signUpTab = BottomTabView.create(getContext(), BottomTabView.ViewType.BAO_MING);
        discoveryTab = BottomTabView.create(getContext(), BottomTabView.ViewType.DISCOVERY);
        maicheTab = BottomTabView.create(getContext(), BottomTabView.ViewType.MAI_CHE);
        mineTab = BottomTabView.create(getContext(), BottomTabView.ViewType.MY);

        loadFestivalBackgrounds();
        // Sets replaceOriginEntrance and url, which getFragmentDelegates and createHtmlBundle
        // read, so it has to run before the delegates are built.
        initEntranceConfig();
        updateSignUpCampaign();
        PermissionHelper.requestStartupPermissions(getActivity(), getFragmentManager(), null);

    }

    private View getTitleBarView() {
        // Only a MainActivity host supplies a title bar. Anywhere else this stays null, which
        // makes applyTabBackground and applyMyTabStyle return early. Once found, the bar is cached
        // and not fetched again.
        if (getActivity() != null && getActivity() instanceof MainActivity && titleBarView == null) {
            titleBarView = ((MainActivity) getActivity()).getTitleBar();
        }
        return titleBarView;
    }

    private void initEntranceConfig() {
        BuyCarEntranceConfig config = parseEntranceConfig(ConfigManager.getInstance().getString("mcbd_tab_selectcar_entrance", ""));
        url = config.getActionURL();
        replaceOriginEntrance = config.replaceOrigin();
        // The interceptor re-reads the config on every switch to tab 3, so a changed remote value
        // takes effect without recreating the fragment. replaceOriginEntrance, by contrast, is
        // fixed at creation.
        addInterceptor(new PagerSlidingTabStrip.TabInterceptor() {
            @Override
            public void intercept(int toIndex, View tab) throws Exception {
                if (toIndex == maicheTabIndex) {
                    BuyCarEntranceConfig config = parseEntranceConfig(ConfigManager.getInstance().getString("mcbd_tab_selectcar_entrance", ""));
                    if (config.shouldIntercept()) {
                        WebPageLauncher.open(MainTabFragment2.this.getContext(), config.getActionURL());
                        // abort the tab switch after opening the configured page
                        throw new IllegalArgumentException("");
                    }
                }
            }
        });
    }

    /**
     * Returns a config in every case: a value that throws during parsing, or that parses to null,
     * becomes a BuyCarEntranceConfig built with 0, so callers read its fields without null checks.
     */
    private BuyCarEntranceConfig parseEntranceConfig(String value) {
        BuyCarEntranceConfig config;
        try {
            config = JSONObject.parseObject(value, BuyCarEntranceConfig.class);
            if (config == null) {
                config = new BuyCarEntranceConfig(0);
            }
        } catch (Exception e) {
            config = new BuyCarEntranceConfig(0);
        }
        return config;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an intent delivered to the running activity switch tabs; a missing or empty id
        // leaves the current tab unchanged.
        String tabId = intent.getStringExtra("MainActivity.extra_change_tab_id");
        if (!StringUtils.isEmpty(tabId)) {
            Bundle data = null;
            switch (tabId) {
                case "发现":
                    // Discovery gets a bundle with the requested page index, which defaults to 1
                    // when the extra is absent. Its red point is also cleared, as if the user had
                    // opened it.
                    data = DiscoveryFragment.createBundle(intent.getIntExtra("MainActivity.extra_page_index", 1));
                    markDiscoveryRead();
                    break;
                case "买车":
                    // Buy-car gets has_back=false. Any other id is selected with null data.
                    data = createNoBackBundle();
                    break;
                default:
                    break;
            }
            selectTab(tabId, data);
        }
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        // The order of the adds fixes each tab's position, which maicheTabIndex relies on.
        List<FragmentDelegate> models = new ArrayList<>();
        models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("报名", signUpTab), SignUpFragmentFactory.getInstance().getFragmentClass(), null));
        models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("驾考宝典",
                BottomTabView.create(getContext(), BottomTabView.ViewType.JIA_KAO)), MainTabFragment.class, null));
        models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("发现", discoveryTab),
                DiscoveryFragment.class, DiscoveryFragment.createBundle(discoveryPageIndex)));
        // When replaceOriginEntrance is set, the buy-car tab shows the configured url in an
        // HtmlFragment without a title. Otherwise it hosts the fragment class supplied by
        // MaicheManager.
        if (replaceOriginEntrance) {
            models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("买车", maicheTab),
                    HtmlFragment.class, createHtmlBundle()));
        } else {
            models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("买车", maicheTab),
                    MaicheManager.getInstance().getPartnerMainFragmentClass(), createNoBackBundle()));
        }
        models.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("我的", mineTab), MineFragment.class, null));
        return models;
    }

    private Bundle createNoBackBundle() {
        Bundle data = new Bundle();
        data.putBoolean("has_back", false);
        return data;
    }

    private Bundle createHtmlBundle() {
        Bundle data = new Bundle();
        data.putSerializable("__core__extra_html__", new HtmlExtra.Builder().setUrl(url).setShowTitle(false).build());
        return data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_bottom_tab;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setFragmentCacheable(true);
    }

    @Override
    protected String getInitTabId() {
        return initTabId;
    }

    @Override
    protected void onTabClick(int index, View tab) {
        super.onTabClick(index, tab);
        // Clicking buy-car hides its red point and saves the click time, which
        // updateMaicheRedPoint later reads. Clicking discovery stamps its own time through
        // markDiscoveryRead.
        if (tab instanceof BottomTabView) {
            if (maicheTab == tab) {
                maicheTab.getRedPoint().setVisibility(View.GONE);
                saveAutoWatchedTime(System.currentTimeMillis());
            } else if (discoveryTab == tab) {
                markDiscoveryRead();
            }
            // The campaign icon set by updateSignUpCampaign is hidden on a click of the sign-up
            // tab. It is not shown again while this fragment lives, because updateSignUpCampaign
            // runs only in onCreate.
            if (signUpTab == tab && signUpTab.getCampaignIcon().getVisibility() == View.VISIBLE) {
                signUpTab.getCampaignIcon().setVisibility(View.GONE);
            }
            // Event name is "首页" followed by the tab's label text. The "-UV" variant is sent only
            // when EventTracker.checkFlag returns true for that name.
            String tabName2 = "首页" + ((BottomTabView) tab).getIconTextView().getText().toString();
            EventTracker.onEvent(tabName2);
            if (EventTracker.checkFlag(tabName2, true)) {
                EventTracker.onEvent(tabName2 + "-UV");
            }
        }
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        if (tabListener != null) {
            tabListener.onTabChanged(position);
        }
        // "我的" gets its own status-bar drawable and white colors. Every other position goes
        // through applyTabBackground, which also restores the normal look after leaving "我的".
        if (position == getTabPosition("我的")) {
            applyMyTabStyle();
            EventTracker.onEvent("我的-主导航");
        } else {
            applyTabBackground(position);
        }
    }

    @Override
    public String getStatName() {
        return "主页面";
    }

    // ----------------------- 主页面切换监听器 ----------------------- //

    public void setTabListener(TabSwitchListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Red points are recomputed on each resume, so the time that has passed since the last
        // visit shows after returning to the app.
        updateMaicheRedPoint();
        updateDiscoveryRedPoint();
        checkMaicheTabGuide();
    }

    private void checkMaicheTabGuide() {
        // The guide dialog appears only while buy-car is the current tab and both EventTracker
        // checks pass. It is anchored to the "驾考宝典" tab view.
        if ("买车".equals(getCurrentTabId())) {
            if (EventTracker.shouldShowGuide("launch_guide_maiche")) {
                if (getFragmentManager() != null && EventTracker.checkFlag("maiche_tab_guide", true)) {
                    MaicheGuideDialog.showMaicheGuide(getFragmentManager())
                            .showGuideOnLayout(getTab(getTabPosition("驾考宝典")).getTabView());
                }
            }
        }
    }

    // ----------------------- 主页面切换监听器 ----------------------- //
    public interface TabSwitchListener {
        void onTabChanged(int index);
    }

    /**
     * Visibility is decided by EventTracker.shouldShowRedPoint from the last saved buy-car click
     * time, which is 0 if the tab was never clicked.
     */
    private void updateMaicheRedPoint() {
        if (EventTracker.shouldShowRedPoint(getAutoWatchedTime())) {
            maicheTab.getRedPoint().setVisibility(View.VISIBLE);
        } else {
            maicheTab.getRedPoint().setVisibility(View.GONE);
        }
    }

    /**
     * The campaign icon is shown only when the config has a non-empty icon url and the start tab
     * is "驾考宝典".
     */
    private void updateSignUpCampaign() {
        if (StringUtils.isNotEmpty(ConfigHelper.getBaomingIconUrl())
                && initTabId.equals("驾考宝典")) {
            signUpTab.getCampaignIcon().setVisibility(View.VISIBLE);
            signUpTab.getCampaignIcon().setIconUrl(ConfigHelper.getBaomingIconUrl(), -1);
        }
    }

    // 首页红点相关接口
    private static final String RED_NODE_FILENAME = "bottom_bar_config";
    /**
     * Both timestamps are epoch milliseconds in the same preferences file under separate keys;
     * reads default to 0 when nothing was saved.
     */
    private static final String RED_NODE_PREF_KEY = "bit_auto_watched_time";
    private static final String DISCOVERY_KEY = "discovery_watched_time";

    private void saveAutoWatchedTime(long timeMillis) {
        PreferenceUtils.putLong(RED_NODE_FILENAME, RED_NODE_PREF_KEY, timeMillis);
    }

    private long getAutoWatchedTime() {
        long time = PreferenceUtils.getLong(RED_NODE_FILENAME, RED_NODE_PREF_KEY, 0);
        return time;
    }

    private void saveDiscoveryWatchedTime(long timeMillis) {
        PreferenceUtils.putLong(RED_NODE_FILENAME, DISCOVERY_KEY, timeMillis);
    }

    private long getDiscoveryWatchedTime() {
        long time = PreferenceUtils.getLong(RED_NODE_FILENAME, DISCOVERY_KEY, 0);
        return time;
    }

    private void updateDiscoveryRedPoint() {
        // The interval is read in minutes, and 0 or less turns the red point off. Example: 30
        // becomes 30*60*1000 = 1,800,000 ms, so the point shows once more than 30 minutes have
        // passed since discovery was last marked read. With no saved time (0), any positive
        // interval shows it.
        long internal = ConfigManager.getInstance().getLong("jiakao_discovery_red_interval", 0);
        if (internal > 0 && System.currentTimeMillis() - getDiscoveryWatchedTime() > internal * 60 * 1000) {
            discoveryTab.getRedPoint().setVisibility(View.VISIBLE);
        } else {
            discoveryTab.getRedPoint().setVisibility(View.GONE);
        }
    }

    private void markDiscoveryRead() {
        discoveryTab.getRedPoint().setVisibility(View.GONE);
        saveDiscoveryWatchedTime(System.currentTimeMillis());
    }

    // festival background

    private void loadFestivalBackgrounds() {
        // Each callback stores a non-null result. It restyles right away only if the matching tab
        // is current; otherwise the stored model is applied the next time onPageSelected reaches
        // that tab.
        FestivalUtils.loadBackground(211, new BackgroundCallback<FestivalUtils.FestivalBackgroundModel>() {
            @Override
            public void onResult(FestivalUtils.FestivalBackgroundModel result) {
                if (result != null) {
                    jiakaoFestival = result;
                    if (getCurrentFragmentIndex() == getTabPosition("驾考宝典")) {
                        applyTabBackground(getTabPosition("驾考宝典"));
                    }
                }
            }
        });
        FestivalUtils.loadBackground(250, new BackgroundCallback<FestivalUtils.FestivalBackgroundModel>() {
            @Override
            public void onResult(FestivalUtils.FestivalBackgroundModel result) {
                if (result != null) {
                    signUpFestival = result;
                    if (getCurrentFragmentIndex() == getTabPosition("报名")) {
                        applyTabBackground(getTabPosition("报名"));
                    }
                }
            }
        });
    }

    private void applyTabBackground(int tabIndex) {
        // Returns early when there is no host or no title bar. A festival style is used only for
        // its own tab and only once loaded; every other case, including before loading finishes,
        // falls back to the default.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || getTitleBarView() == null) {
            return;
        }
        if (tabIndex == getTabPosition("驾考宝典") && jiakaoFestival != null) {
            applyJiakaoBackground(activity);
        } else if (tabIndex == getTabPosition("报名") && signUpFestival != null) {
            applySignUpBackground(activity);
        } else {
            applyDefaultBackground(activity);
        }
    }

    private void applyJiakaoBackground(MainActivity activity) {
        // The title image and the theme colors are applied independently. A status bar color of 0
        // counts as unset, so the current colors stay.
        if (jiakaoFestival.getTitleBackground() != null) {
            titleBarView.setBackground(new BitmapDrawable(getResources(), jiakaoFestival.getTitleBackground()));
        }
        if (jiakaoFestival.getStatusBarColor() != 0) {
            activity.setThemeColors(jiakaoFestival.getStatusBarColor(),
                    jiakaoFestival.getTitleTextColor(), jiakaoFestival.getTitleIconColor());
        }
    }

    private void applySignUpBackground(MainActivity activity) {
        // Runs only when tabIndex is the "报名" position. It styles the current fragment, read as a
        // BaseApplyFragment, with the same image and colors as the activity's title bar.
        BaseApplyFragment applyFragment = (BaseApplyFragment) getCurrentFragment();
        if (signUpFestival.getTitleBackground() != null) {
            titleBarView.setBackground(new BitmapDrawable(getResources(), signUpFestival.getTitleBackground()));
            applyFragment.setTitleBackground(signUpFestival.getTitleBackground());
        }
        if (signUpFestival.getStatusBarColor() != 0) {
            activity.setContentBackgroundColor(signUpFestival.getStatusBarColor(),
                    signUpFestival.getTitleTextColor(), signUpFestival.getTitleIconColor());
            applyFragment.setTitleColors(signUpFestival.getTitleTextColor(), signUpFestival.getTitleIconColor());
        }
    }

    private void applyDefaultBackground(MainActivity activity) {
        // Restores the core title drawable and the status bar and text colors, passing 0 as the
        // icon color.
        titleBarView.setBackgroundResource(cn.callalin.android.pay.R.drawable.core__title_bar_drawable);
        activity.setThemeColors(ResourcesCompat.getColor(getResources(), cn.callalin.android.pay.R.color.core__status_bar_color, null),
                ResourcesCompat.getColor(getResources(), cn.callalin.android.pay.R.color.core__title_bar_text_color, null), 0);
    }

    /**
     * Applies a drawable with white text and icon colors through MainActivity. The title bar check
     * only gates the call; the bar itself isn't touched here.
     */
    private void applyMyTabStyle() {
        MainActivity mainActivity = ((MainActivity) getActivity());
        if (mainActivity == null || getTitleBarView() == null) {
            return;
        }
        mainActivity.setContentBackgroundRes(R.drawable.my_tab_status_bar_bg,
                ResourcesCompat.getColor(getResources(), cn.callalin.android.pay.R.color.white, null),
                ResourcesCompat.getColor(getResources(), cn.callalin.android.pay.R.color.white, null));
    }

    public void setInitTabId(String initTabId) {
        this.initTabId = initTabId;
    }

    /**
     * Takes effect only if called before getFragmentDelegates builds the discovery bundle.
     */
    public void setDiscoveryPageIndex(int discoveryPageIndex) {
        this.discoveryPageIndex = discoveryPageIndex;
    }

    /**
     * Maps the pager's current position to its tab id.
     */
    public String getCurrentTabId() {
        return getTabId(getCurrentItem());
    }
}
