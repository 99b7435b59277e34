/*
 * Builds the home feed for subject one and subject four. fetchData calls buildHomeModel, which
 * fills a HomeModel from local prefs, helper caches and API calls. convertToModels then casts that
 * object back and passes it to HomeDataBuilder.convert with the current kemuStyle. carStyle,
 * kemuStyle and pageKey come from the arguments or from saved state, and onSaveInstanceState
 * writes the two styles back. A broadcast receiver, registered in onInflated and unregistered in
 * onDestroy, updates the adapter in place and can replace both style fields; a city change starts
 * a new load when the fragment is idle and the network is up.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinPrefs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.qichetoutiao.lib.api.ToutiaoApi;
import cn.callalin.android.qichetoutiao.lib.jiakao.entity.JiakaoKuaibaoInfo;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.JiakaoToutiaoHomeData;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.db.update.data.UpdatePatchInfo;
import com.quarador.jiakao.android.main.data.HomeAskItemJsonData;
import com.quarador.jiakao.android.main.data.HomeDataBuilder;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomEntryModel;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomHelper;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.ExportCourseModel;
import com.quarador.jiakao.android.main.model.HomeAskItemModel;
import com.quarador.jiakao.android.main.model.HomeModel;
import com.quarador.jiakao.android.main.model.LearningPlanModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.main.model.TikuUpdateModel;
import com.quarador.jiakao.android.main.model.TopAdModel;
import com.quarador.jiakao.android.main.model.ToutiaoModel;
import com.quarador.jiakao.android.main.official_wechat.mvp.model.KemuOfficialWechatModel;
import com.quarador.jiakao.android.main.presenter.LearningPlanPresenter;
import cn.callalin.android.account.AccountManager;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;

import java.util.List;

import api.HomeAskApi;
import app.official.OfficialWechatApi;
import cache.CacheKeyHelper;
import city.CityManager;
import factory.CourseModelFactory;
import factory.PracticeModelFactory;
import kuaibao.KuaibaoParser;
import patch.UpdatePatchHelper;
import practice.schedule.manager.LearningPlanHelper;
import practice.schedule.manager.PracticeScheduleManager;
import style.CarStyleManager;
import style.KemuStyleManager;
import update.HomeUpdateManager;
import vip.UserVipManager;

/**
 * 科目一和科目四的首页
 */
public class MainPageKemu14Fragment extends RecyclerListFragment<Object> implements CityManager.CityChangeListener {
    /**
     * Argument key whose value becomes pageKey, which createLoadTask passes to LoadTask.
     */
    public static final String PAGE_KEY = "__key_page__";
    /**
     * The two style keys serve both as argument keys and as saved-state keys, and
     * MainPageKemu23Fragment reads CAR_STYLE_KEY from its own arguments.
     */
    public static final String CAR_STYLE_KEY = "MainPageKemu14Fragment.CAR_STYLE";
    public static final String KEMU_STYLE_KEY = "MainPageKemu14Fragment.KEMU_STYLE";
    /**
     * Both action strings are among those ActionReceiver listens for; a sender must use these
     * exact values.
     */
    public static final String ACTION_ERROR_QUESTION_COUNT = "action_update_error_question_count";
    public final static String ACTION_SHUNXU_PROGRESS = "MainPageKemu14Fragment.action_update_shunxu_progress";
    private static final String ALL_TYPE = "all";
    /**
     * Top ad slot ids: KEMU_4 gets TOP_AD_ID_KEMU4, and every other style gets TOP_AD_ID_KEMU1.
     */
    private static final int TOP_AD_ID_KEMU1 = 61;
    private static final int TOP_AD_ID_KEMU4 = 63;
    private static final int AD_SLOT_ID = 189;

    private String pageKey;
    /**
     * Non-null once registerReceivers has run, so onInflated registers only once per instance and
     * onDestroy unregisters only what was registered.
     */
    private ActionReceiver actionReceiver;
    private CarStyle carStyle;
    private KemuStyle kemuStyle;

    @Override
    protected List<BaseJiaKaoModel> convertToModels(Object o) {
        // The cast holds because fetchData always returns the HomeModel from buildHomeModel.
        return convertModels((HomeModel) o);
    }

    @Override
    protected Object fetchData() {
        return buildHomeModel();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // The receiver is registered on the context from CallalinConfig.getContext(), not on the
        // fragment, so it has to be unregistered on that same context; onDestroy does this.
        super.onInflated(view, savedInstanceState);
        if (actionReceiver == null) {
            registerReceivers();
        }
        CityManager.getInstance().addCityChangeListener(this);

        // Subject four starts its header ad here, and buildHomeModel requests it again on every
        // fetch.
        if (kemuStyle == KemuStyle.KEMU_4) {
            // 科目四立即加载广告
            headerTouchController.loadAd(AdOptionsProvider.Companion.getInstance().createDefaultAdOptions(AD_SLOT_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that initFromBundle can restore the styles when the fragment is recreated
        // without arguments.
        outState.putSerializable(CAR_STYLE_KEY, carStyle);
        outState.putSerializable(KEMU_STYLE_KEY, kemuStyle);
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // Arguments take precedence: saved state is read only when getArguments() is null.
        Bundle bundle = savedInstanceState;
        if (getArguments() != null) {
            bundle = getArguments();
        }
        carStyle = (CarStyle) bundle.getSerializable(CAR_STYLE_KEY);
        kemuStyle = (KemuStyle) bundle.getSerializable(KEMU_STYLE_KEY);
        pageKey = bundle.getString(PAGE_KEY);
    }

    private void registerReceivers() {
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHUNXU_PROGRESS);
        filter.addAction(ACTION_ERROR_QUESTION_COUNT);
        filter.addAction("__action_paid_vip_got__");
        filter.addAction(LearningPlanPresenter.Companion.getPlanUpdateAction());
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getContext().registerReceiver(actionReceiver, filter);
    }

    @Override
    protected LoadTask createLoadTask() {
        // The cache key is "all" plus the car style, so each car style gets its own cached copy of
        // this page.
        return new LoadTask(CacheKeyHelper.getPageName(this), pageKey, buildCacheKey(ALL_TYPE));
    }

    @Override
    protected List<BaseJiaKaoModel> buildModelList() {
        return HomeDataBuilder.buildModelList(carStyle, kemuStyle);
    }

    protected List<BaseJiaKaoModel> convertModels(HomeModel homeModel) {
        return HomeDataBuilder.convert(homeModel, kemuStyle);
    }

    @Override
    protected KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    protected HomeModel buildHomeModel() {
        // Skipped when headerTouchController is still null, so a fetch that runs before that
        // controller is set does not request the ad.
        if (this.kemuStyle == KemuStyle.KEMU_4 && headerTouchController != null) {
            headerTouchController.loadAd(AdOptionsProvider.Companion.getInstance().createDefaultAdOptions(AD_SLOT_ID));
        }
        HomeModel homeModel = new HomeModel();

        // 首页广告位
        TopAdModel topAdModel = new TopAdModel();
        // Any kemuStyle other than KEMU_4, including null, falls back to the subject one slot.
        topAdModel.setId(kemuStyle == KemuStyle.KEMU_4 ? TOP_AD_ID_KEMU4 : TOP_AD_ID_KEMU1);
        homeModel.addItem(topAdModel);

        // 详细新版本升级提示
        List<UpdatePatchInfo> updatePatches = UpdatePatchHelper.getUpdatePatches();
        // Pending patches take priority: the patch dialog is shown and marked handled, and the
        // question bank update card is then not added in this pass. The card appears only when
        // there is no patch, it was not dismissed, it is due, and the user is not VIP.
        if (CollectionUtils.isNotEmpty(updatePatches)) {
            showUpdatePatch(updatePatches);
            HomeUpdateManager.INSTANCE.markPatchHandled();
        } else if (!HomeUpdateManager.INSTANCE.isUpdateDismissed()
                && HomeUpdateManager.INSTANCE.shouldShowTikuUpdate()
                && !UserVipManager.INSTANCE.isVip()) {
            // 题库升级提示
            homeModel.addItem(new TikuUpdateModel());
        }

        // 顺序练习
        PracticeModel practiceModel = PracticeModelFactory.createPracticeModel(carStyle, kemuStyle);
        // Practice goes into the main items, while exam, collections and the examination room
        // below go into the secondary items.
        practiceModel.setCenterSubButtonName("考试题库");
        practiceModel.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.PRACTICE);
        homeModel.addItem(practiceModel);

        // 模拟考试
        PracticeModel examModel = PracticeModelFactory.createExamModel(carStyle, kemuStyle);
        examModel.setVisiableToUser(true);
        examModel.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.EXAM);
        homeModel.addSecondaryItem(examModel);
        // 收藏题、成绩排行、语音读题
        homeModel.addSecondaryItem(PracticeModelFactory.createMyCollectModel());

        // 学习计划
        ScheduleResultData data = LearningPlanHelper.INSTANCE.getCachedOrRemotePlan();
        homeModel.addItem(new LearningPlanModel(kemuStyle, data));

        homeModel.addItem(CourseModelFactory.createCourseModel(kemuStyle));

        // 考试室
        ExaminationRoomEntryModel examinationRoomEntryModel = new ExaminationRoomHelper().getEntryModel(kemuStyle);
        if (examinationRoomEntryModel != null) {
            homeModel.addSecondaryItem(examinationRoomEntryModel);
        }

        // 请教考友
        long askItemId = kemuStyle == KemuStyle.KEMU_4 ? 28805 : 28775;
        HomeAskItemJsonData homeAskItemJsonData = new HomeAskApi().fetchAskItem(askItemId,
                AccountManager.getInstance().getUserId() + "",
                CityManager.getInstance().getCurrentCityCode());
        String askTitle = kemuStyle == KemuStyle.KEMU_4 ? StringUtils.getString(R.string.jiakao_kemu4_kaoyou)
                : StringUtils.getString(R.string.jiakao_kemu1_kaoyou);
        if (homeAskItemJsonData != null) {
            // The label prefix tests KEMU_1 instead: KEMU_1 gives "科一", and any other style gives
            // "科四".
            HomeAskItemModel model = new HomeAskItemModel(askItemId, (kemuStyle == KemuStyle.KEMU_1 ? "科一" : "科四") + "问答", homeAskItemJsonData);
            model.setTitle(askTitle);
            homeModel.addItem(model);
        }

        // 公众号（科四）
        if (KemuStyle.KEMU_4 == kemuStyle) {
            KemuOfficialWechatModel model = new OfficialWechatApi().loadKemuTopics(kemuStyle);
            if (model != null) {
                model.setKemuStyle(KemuStyle.KEMU_4.getKemuName());
                homeModel.addItem(model);
            }
        }

        // 头条
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle()
                && KemuStyle.KEMU_4 == kemuStyle) {
            JiakaoToutiaoHomeData toutiaoHomeData = new ToutiaoApi().fetchHomeData();
            if (toutiaoHomeData != null) {
                homeModel.addItem(new ToutiaoModel(toutiaoHomeData));
            }
        }

        // 快报课程
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle()
                && KemuStyle.KEMU_1 == kemuStyle) {
            // A missing pref gives "", so the course block is skipped.
            String courseMapping = CallalinPrefs.getDefault().getString("jk_main_export_course", "");
            if (StringUtils.isNotEmpty(courseMapping)) {
                JiakaoKuaibaoInfo kuaibaoInfo = KuaibaoParser.parse(courseMapping, 10);
                // The block is added only when parsing succeeds and both the experts and express
                // lists are non-empty.
                if (kuaibaoInfo != null
                        && CollectionUtils.isNotEmpty(kuaibaoInfo.experts)
                        && CollectionUtils.isNotEmpty(kuaibaoInfo.express)) {
                    homeModel.addItem(new ExportCourseModel(courseMapping, kuaibaoInfo));
                }
            }
        }
        return homeModel;
    }

    /**
     * The list is final so that the Runnable can capture it. Posting through MainThreadUtils shows
     * the dialog on the main thread, and getActivity() is read when the Runnable runs.
     */
    private void showUpdatePatch(final List<UpdatePatchInfo> updatePatches) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                UpdatePatchHelper.showPatchDialog(getActivity(), updatePatches, false, false);
            }
        });
    }

    @Override
    public String getStatName() {
        String kemu1 = StringUtils.getString(R.string.jiakao_kemu1);
        String kemu4 = StringUtils.getString(R.string.jiakao_kemu4);
        // Any style other than KEMU_4, including null, reports the subject one name.
        return kemuStyle != KemuStyle.KEMU_4 ? kemu1 : kemu4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            CallalinConfig.getContext().unregisterReceiver(actionReceiver);
        }
        // Pairs with addCityChangeListener in onInflated, so the singleton no longer calls this
        // fragment after it is destroyed.
        CityManager.getInstance().removeCityChangeListener(this);
    }

    @Override
    public void onCityChanged(@NonNull LocationModel newLocation) {
        // A city change that arrives while a load is running or while offline is dropped rather
        // than queued.
        if (!loading && NetworkUtils.isNetworkAvailable()) {
            startLoad();
        }
    }

    private void reloadSchedule() {
        // The plan is fetched on CallalinConfig's executor, and only the render is posted back to
        // the main thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The remote plan is fetched on the executor thread; only adapter.renderSchedule
                // runs back on the main thread.
                final ScheduleResultData scheduleResult = LearningPlanHelper.INSTANCE.fetchRemotePlan();
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.renderSchedule(scheduleResult);
                    }
                });
            }
        });
    }

    private String buildCacheKey(String key) {
        // A null carStyle adds an empty suffix instead of failing.
        return CacheKeyHelper.buildKey(key, carStyle == null ? "" : carStyle.getCarStyle());
    }

    /**
     * Handles the actions registered in registerReceivers and checks each intent against them in
     * order; an action that matches none is ignored.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 顺序练习
            if (ACTION_SHUNXU_PROGRESS.equals(intent.getAction())) {
                // kemuStyle is replaced only when the adapter asks for it, but carStyle is always
                // re-read from the global manager. The adapter then applies both, refreshes its
                // styles and redraws progress.
                if (adapter.shouldSyncKemuStyle()) {
                    kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
                }
                carStyle = CarStyleManager.getInstance().getCarStyle();
                adapter.applyStyles(carStyle, kemuStyle);
                adapter.refreshStyles(carStyle, kemuStyle);
                adapter.refreshProgress();
            }
            // 错题数量
            else if (ACTION_ERROR_QUESTION_COUNT.equals(intent.getAction())) {
                adapter.updateErrorQuestionCount(kemuStyle);
            }
            // 学习计划
            else if (LearningPlanPresenter.Companion.getPlanUpdateAction().equals(intent.getAction())) {
                // Today's cached plan is rendered at once if there is one; otherwise it is fetched
                // again off the main thread.
                ScheduleResultData todayCachedResult = PracticeScheduleManager.getTodayCachedResult();
                if (todayCachedResult != null) {
                    adapter.renderSchedule(todayCachedResult);
                } else {
                    reloadSchedule();
                }
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())
                    || "__action_paid_vip_got__".equals(intent.getAction())) {
                // Login and a paid VIP purchase refetch the plan from the server, skipping the
                // cache check.
                reloadSchedule();
            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                // Logout only redraws the existing items and does not reload data.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
