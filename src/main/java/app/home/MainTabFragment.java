/*
 * Builds the app's home screen as a tabbed pager of exam-subject pages: five tabs for the four
 * listed car styles, or a single certificate tab for any other car style. The selected tab is kept
 * in step with the shared subject style and the saved selected-tab setting. onCreate registers a
 * local broadcast receiver, and onInflated sets up the tab strip, top ad and festival background.
 * onResume re-syncs the tab and shows pending dialogs, while onPageSelected writes the chosen
 * subject back and saves it. The receiver and the lifecycle methods share two flags: resumed and
 * returnedFromPractice.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeSessionManager;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.FestivalUtils;
import com.quarador.jiakao.android.utils.StatisticsUtils;
import com.quarador.jiakao.android.utils.SubjectUtils;

import app.asynclist.BaseFragment2;
import callback.FestivalCallback;
import dbdownload.DbDownloadDialog;
import dbdownload.DBDownloadManager;
import app.home3.HomeAdLoader;
import app.home2.AdTopButtonAnimator;
import app.home2.CoachAppGuideManager;
import practice.schedule.manager.PracticeScheduleManager;
import style.CarStyleManager;
import style.KemuStyleManager;
import app.tab.FragmentDelegate;
import app.tab.TabPagerAdapter;
import app.tab.TabbedFragment;
import app.vip.guide.PaidVipGuideDialogManager;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends TabbedFragment {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so the same instance must
     * be kept for the whole fragment lifetime.
     */
    private ActionReceiver receiver;

    public static final String ACTION_KEMUSTYLE_CHANGED = "__ACTION_KEMUSTYLE_CHANGED__";
    /**
     * Intent extra key holding the int value of a KemuStyle; the receiver reads it when handling
     * ACTION_KEMUSTYLE_CHANGED.
     */
    public static final String EXTRA_KEMUSTYLE_CHANGED_DATA = "__ACTION_KEMUSTYLE_CHANGED_DATA__";
    private static final String DB_DOWNLOAD_TAG = "fragment_tag_db_download";

    /**
     * True only between onResume and onPause; the receiver checks it so a "readyToShowDialog"
     * broadcast shows the schedule dialog only while this fragment is in the foreground.
     */
    private boolean resumed;
    /**
     * Set by the practice-back broadcast and consumed once by the next onResume, which shows the
     * VIP guide dialogs and clears it.
     */
    private boolean returnedFromPractice;

    /**
     * Ad position id passed to createDefaultAdOptions for the floating top ad.
     */
    private static final int AD_TOP_POSITION = 162;
    private static final int SPARE_AD_POSITION = 225;

    /**
     * Cached after the first successful load, so later calls to loadFestivalBackground reapply it
     * instead of fetching again.
     */
    private FestivalUtils.FestivalBackgroundModel festivalBackground;

    /**
     * 科目labels
     */
    private static final String[] kemuLabels;

    static {
        // Index order matches the five-tab order built in getFragmentDelegates; onResume picks the
        // page-view label from this array.
        kemuLabels = new String[]{"科一", "科二", "科三", "科四", "拿本"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new ActionReceiver();
        // The receiver handles exactly the five actions added here, each in its own branch of
        // ActionReceiver.
        IntentFilter filter = new IntentFilter(
                "com.quarador,jiakao.android.ACTION.CAR_STYLE_CHANGED");
        filter.addAction("action_update_selected_page");
        filter.addAction(ACTION_KEMUSTYLE_CHANGED);
        filter.addAction("readyToShowDialog");
        filter.addAction("__action_practice_back_to_main__");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
        trackTabSwitch("首页切换科一");
        PaidVipGuideDialogManager.INSTANCE.checkPendingOrderGuide(getActivity());
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Needs the inflated tabStrip, which is why it runs here and not in onCreate.
        updateTabStripVisibility();
        // Configures the base class to load only the current page and not to cache page fragments.
        setOnlyLoadCurrentFragment(true);
        setFragmentCacheable(false);
        loadTopAd();
        loadFestivalBackground();
        CoachAppGuideManager.showGuideIfEligible(getFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so the pager follows a subject style that changed elsewhere while this
        // fragment was paused.
        syncKemuTab();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        String kemu;
        // Example: KEMU_3 gives "科三", so the tracked page is "首页切换科三－返回首页"; KEMU_CERTIFICATE and
        // any unlisted style fall back to the first label.
        switch (kemuStyle) {
            case KEMU_1:
                kemu = kemuLabels[0];
                break;
            case KEMU_2:
                kemu = kemuLabels[1];
                break;
            case KEMU_3:
                kemu = kemuLabels[2];
                break;
            case KEMU_4:
                kemu = kemuLabels[3];
                break;
            case KEMU_5:
                kemu = kemuLabels[4];
                break;
            case KEMU_CERTIFICATE:
                kemu = kemuLabels[0];
                break;
            default:
                kemu = kemuLabels[0];
                break;
        }
        HomeAdLoader.preloadHomeAd();
        StatisticsUtils.trackPageView(String.format("首页切换%s－返回首页", kemu));
        resumed = true;
        PracticeScheduleManager.INSTANCE.showScheduleDialog(getFragmentManager());
        showDbDownloadDialog();
        // The flag is reset right after use, so the VIP guide dialogs appear once per return from
        // practice.
        if (returnedFromPractice) {
            PaidVipGuideDialogManager.INSTANCE.showVipGuideDialogs(getActivity());
            returnedFromPractice = false;
        }
    }

    private void syncKemuTab() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        // Only subjects 1 to 4 are synced, with the tab index taken as getValue() minus one.
        // KEMU_5 and the certificate style leave the pager where it is, and a selection that is
        // already current is skipped.
        if (kemuStyle.getValue() >= KemuStyle.KEMU_1.getValue() && kemuStyle.getValue() <= KemuStyle.KEMU_4.getValue()) {
            if (getCurrentItem() != kemuStyle.getValue() - 1) {
                selectTab(kemuStyle.getValue() - 1, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    private void showDbDownloadDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // Looks up a download dialog that an earlier call may have added under the same tag.
        Fragment fragment = manager.findFragmentByTag(DB_DOWNLOAD_TAG);
        // A new dialog is added only if none is found under the tag or the found one is not
        // showing; when no download is needed, a showing dialog is dismissed.
        if (DBDownloadManager.INSTANCE.needsDownload()) {
            if (fragment == null || !(fragment instanceof DbDownloadDialog) || !((DbDownloadDialog) fragment).isShowing()) {
                DbDownloadDialog dialog = DbDownloadDialog.INSTANCE.newInstance();
                View container = findViewById(R.id.db_download_container);
                // The container is made visible before the dialog fragment is added into it.
                // commitAllowingStateLoss lets the add go through even after the activity state
                // has been saved.
                container.setVisibility(View.VISIBLE);
                manager.beginTransaction()
                        .add(R.id.db_download_container, dialog, DB_DOWNLOAD_TAG)
                        .commitAllowingStateLoss();
            }
        } else if (fragment != null && fragment instanceof DbDownloadDialog && ((DbDownloadDialog) fragment).isShowing()) {
            ((DbDownloadDialog) fragment).dismiss();
        }
    }

    private void loadTopAd() {
        // Shared by the click listener and the load callback, so both act on the same animation
        // state.
        final AdTopButtonAnimator animator = new AdTopButtonAnimator();
        AdOptions options = AdOptionsProvider.Companion.getInstance().createDefaultAdOptions(AD_TOP_POSITION);
        options.setStyle(AdOptions.Style.FLOAT_IMAGE);
        final AdView adView = (AdView) contentView.findViewById(R.id.sign_in);
        final Button adButton = (Button) contentView.findViewById(R.id.ad_top_button);
        // Tapping the top button reschedules the slide-in animation of the ad view and the button.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animator.rescheduleSlideIn(adView, adButton);
            }
        });
        AdManager.getInstance().loadAd(adView, options, new AdListener() {
            @Override
            public void onAdDismiss() {
                // do nothing
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                // The slide-in is scheduled only when at least one ad item was returned; an empty
                // result leaves the views as they are.
                if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(adItemHandlerList)) {
                    animator.scheduleSlideIn(adView, adButton);
                }
            }

            @Override
            public void onReceiveError(Throwable e) {
                // On a load error the ad view is hidden completely.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
                // do nothing
            }
        });
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> delegates = new ArrayList<>();
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        // These four styles get five tabs in a fixed order. The order must agree with kemuLabels,
        // the onPageSelected cases and the indices used by ActionReceiver. Every other style gets
        // one certificate tab at position 0.
        if (carStyle == CarStyle.XIAO_CHE ||
                carStyle == CarStyle.KE_CHE ||
                carStyle == CarStyle.HUO_CHE ||
                carStyle == CarStyle.MOTO) {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("科一", "科一"), MainPageKemu14Fragment.class, createKemu1Args(carStyle)));
            // Subjects 2 and 3 share one page class and are told apart by video type; subjects 1
            // and 4 share another page class and are told apart by subject style.
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("科二", "科二"), MainPageKemu23Fragment.class, createKemu2Args(carStyle)));
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("科三", "科三"), MainPageKemu23Fragment.class, createKemu3Args(carStyle)));
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("科四", "科四"), MainPageKemu14Fragment.class, createKemu4Args(carStyle)));
            // The last tab gets no arguments.
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("拿本", "拿本"), MainPageNabenFragment.class, null));
        } else {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.TabItem("资格证", "资格证"), MainPageKemu14Fragment.class, createCertificateArgs(carStyle)));
        }
        return delegates;
    }

    private Bundle createKemu1Args(CarStyle carStyle) {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", carStyle);
        args.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_1);
        args.putSerializable("__key_page__", "kemu1-page");
        return args;
    }

    /**
     * Uses the same car-style key as the subject 1/4 pages but a video-type entry in place of a
     * subject style.
     */
    private Bundle createKemu2Args(CarStyle carStyle) {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", carStyle);
        args.putSerializable("__video_type__", SubjectUtils.VideoType.SUBJECT_TWO_VIDEO);
        args.putSerializable("__key_page__", "kemu2-page");
        return args;
    }

    private Bundle createKemu3Args(CarStyle carStyle) {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", carStyle);
        args.putSerializable("__video_type__", SubjectUtils.VideoType.SUBJECT_THREE_VIDEO);
        args.putSerializable("__key_page__", "kemu3-page");
        return args;
    }

    private Bundle createKemu4Args(CarStyle carStyle) {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", carStyle);
        args.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_4);
        args.putSerializable("__key_page__", "kemu4-page");
        return args;
    }

    /**
     * Unlike the other four builders, this one adds no page key.
     */
    private Bundle createCertificateArgs(CarStyle carStyle) {
        Bundle args = new Bundle();
        args.putSerializable("MainPageKemu14Fragment.CAR_STYLE", carStyle);
        args.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_CERTIFICATE);
        return args;
    }

    private void updateTabStripVisibility() {
        // Uses the initial subject style, not the current one, so the strip is hidden only when
        // the start style is the certificate.
        KemuStyle initKemuStyle = KemuStyleManager.getInstance().getInitialKemuStyle();
        if (initKemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setVisibility(View.VISIBLE);
        }
    }

    private void trackTabSwitch(String tab) {
        // The "-UV" event is sent only when shouldTrack allows it; for example "首页切换科二" is
        // reported as "首页切换科二-UV".
        if (EventTracker.shouldTrack(tab, true)) {
            EventTracker.onEvent(tab + "-UV");
        }
    }

    /**
     * 选择指定tab（以文案的形式指定）
     *
     * @param title tab的文案
     */
    public void selectTabByTitle(String title) {
        // getPositionByTitle returns a negative value when the title matches no tab, and that case
        // is ignored.
        if (pagerAdapter instanceof TabPagerAdapter) {
            int position = pagerAdapter.getPositionByTitle(title);
            if (position >= 0) {
                tabPager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * 选择指定tab（以index的形式指定）
     *
     * @param index tab的位置
     */
    public void selectTabIndex(int index) {
        // Only negative indices are rejected here; the upper bound is left to the pager.
        if ((pagerAdapter instanceof TabPagerAdapter) && index >= 0) {
            tabPager.setCurrentItem(index, true);
        }
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On a car style change, the strip visibility is recomputed and the pager returns to
            // the first tab. Page 0 is allowed to load, and notifyDataSetChange rebuilds the pages
            // so getFragmentDelegates can produce the tab set for the new car style. The cast
            // requires the fragment at position 0 to be a BaseFragment2.
            if ("com.quarador,jiakao.android.ACTION.CAR_STYLE_CHANGED".equals(action)) {
                updateTabStripVisibility();
                selectTab(0, null);
                ((BaseFragment2) pagerAdapter.getFragment(0)).setAllowLoading(true);
                notifyDataSetChange();
            } else if ("action_update_selected_page".equals(action)) {
                // Applies the saved tab index through selectTabWithoutNotify instead of selectTab.
                selectTabWithoutNotify(MyApplication.getInstance().getSetting().getSelectedTab());
            } else if (ACTION_KEMUSTYLE_CHANGED.equals(action)) {
                CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
                // Only normal licenses have the five subject tabs. A missing extra defaults to
                // KEMU_1 and goes to tab 0, and a value matching none of the five subjects selects
                // nothing.
                if (carStyle.isNormalLicense()) {
                    int kemuStyle = intent.getIntExtra(EXTRA_KEMUSTYLE_CHANGED_DATA, KemuStyle.KEMU_1.getValue());
                    if (KemuStyle.KEMU_1.getValue() == kemuStyle) {
                        selectTab(0, null);
                    } else if (KemuStyle.KEMU_2.getValue() == kemuStyle) {
                        selectTab(1, null);
                    } else if (KemuStyle.KEMU_3.getValue() == kemuStyle) {
                        selectTab(2, null);
                    } else if (KemuStyle.KEMU_4.getValue() == kemuStyle) {
                        selectTab(3, null);
                    } else if (KemuStyle.KEMU_5.getValue() == kemuStyle) {
                        selectTab(4, null);
                    }
                }
            } else if ("readyToShowDialog".equals(action)) {
                // The broadcast only asks for the dialog; it is shown now only if this fragment is
                // resumed, otherwise onResume shows it later.
                if (resumed) {
                    PracticeScheduleManager.INSTANCE.showScheduleDialog(getFragmentManager());
                }
            } else if ("__action_practice_back_to_main__".equals(action)) {
                returnedFromPractice = true;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jiakao_main_top_tab;
    }


    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Each known position stores the tab index and its subject style. Position 0 maps to
        // KEMU_1 or to the certificate style depending on the car style, because the certificate
        // layout has only one tab at 0. Positions 0 and 3 also clear the practice session. Any
        // other position skips the switch, but the settings are still saved.
        switch (position) {
            case 0:
                CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
                if (carStyle == CarStyle.XIAO_CHE ||
                        carStyle == CarStyle.KE_CHE ||
                        carStyle == CarStyle.HUO_CHE ||
                        carStyle == CarStyle.MOTO) {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
                } else {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
                }
                MyApplication.getInstance().getSetting().setSelectedTab(position);
                PracticeSessionManager.getInstance().clearSession();
                // Sends the plain event on every switch, while trackTabSwitch adds a "-UV" event
                // only when EventTracker allows it.
                EventTracker.onEvent("首页切换科一");
                trackTabSwitch("首页切换科一");
                break;
            case 1:
                MyApplication.getInstance().getSetting().setSelectedTab(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_2);
                EventTracker.onEvent("首页切换科二");
                trackTabSwitch("首页切换科二");
                break;
            case 2:
                MyApplication.getInstance().getSetting().setSelectedTab(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_3);
                EventTracker.onEvent("首页切换科三");
                trackTabSwitch("首页切换科三");
                break;
            case 3:
                MyApplication.getInstance().getSetting().setSelectedTab(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
                PracticeSessionManager.getInstance().clearSession();
                EventTracker.onEvent("首页切换科四");
                trackTabSwitch("首页切换科四");
                break;
            case 4:
                MyApplication.getInstance().getSetting().setSelectedTab(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_5);
                EventTracker.onEvent("首页切换拿本");
                trackTabSwitch("首页切换拿本");
                break;
        }
        // Saving after every selection lets getInitIndex restore the last tab on the next launch.
        MyApplication.getInstance().getSetting().save();
    }

    @Override
    protected int getInitIndex() {
        // Returns the index saved by onPageSelected, so the pager opens on the last selected tab.
        return MyApplication.getInstance().getSetting().getSelectedTab();
    }

    @Override
    public String getStatName() {
        return "驾考tab";
    }

    private void loadFestivalBackground() {
        if (festivalBackground == null) {
            // The id passed here selects which background to load; the callback receives the
            // result as a plain Object and casts it to the background model.
            FestivalUtils.loadBackground(211, new FestivalCallback() {
                @Override
                public void onResult(Object o) {
                    FestivalUtils.FestivalBackgroundModel model = (FestivalUtils.FestivalBackgroundModel) o;
                    onBackgroundLoaded(model);
                }

                public void onBackgroundLoaded(FestivalUtils.FestivalBackgroundModel model) {
                    // A null model is ignored, and the isAdded check keeps the fragment from using
                    // its resources after it has been detached.
                    if (model != null && isAdded()) {
                        festivalBackground = model;
                        applyFestivalBackground();
                    }
                }
            });
        } else {
            applyFestivalBackground();
        }
    }

    private void applyFestivalBackground() {
        // All three values must be present, and an indicator color of 0 counts as missing;
        // otherwise the tab strip keeps its default look.
        if (festivalBackground.getTabBackground() == null
                || festivalBackground.getIndicatorColor() == 0
                || festivalBackground.getTextColor() == null) {
            return;
        }
        getTabStrip().setBackground(new BitmapDrawable(getResources(), festivalBackground.getTabBackground()));
        getTabStrip().setTextColorStateList(festivalBackground.getTextColor());
        getTabStrip().setIndicatorColor(festivalBackground.getIndicatorColor());
    }
}
