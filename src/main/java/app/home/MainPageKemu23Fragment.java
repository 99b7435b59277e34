/*
 * Builds the home feed for subject two and subject three. fetchData calls buildVideoModel, which
 * collects a top ad, an exam project grid, optional short videos, a car down payment block, a
 * skill grid, an examination room entry and an ask item into a VideoHomeModel; convertToModels
 * hands it to VideoDataBuilder.convert with videoType and carStyle. videoType and carStyle start
 * as subject two and XIAO_CHE and are replaced only from the arguments; nothing is restored from
 * saved state. A city change starts a new load when the fragment is idle and the network is up.
 */
package app.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.config.CallalinPrefs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.data.ArticleListRequester;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.data.HomeAskItemJsonData;
import com.quarador.jiakao.android.main.data.VideoDataBuilder;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomEntryModel;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomHelper;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;
import com.quarador.jiakao.android.main.model.ExamProjectListModel;
import com.quarador.jiakao.android.main.model.GridWithTitleModel;
import com.quarador.jiakao.android.main.model.HomeAskItemModel;
import com.quarador.jiakao.android.main.model.MaicheDownPaymentModel;
import com.quarador.jiakao.android.main.model.ShortVideoModel;
import com.quarador.jiakao.android.main.model.TopAdModel;
import com.quarador.jiakao.android.main.model.VideoHomeModel;
import cn.callalin.android.account.AccountManager;
import com.quarador.jiakao.android.utils.SubjectUtils;

import java.util.List;

import api.ExamProjectApi;
import api.HomeAskApi;
import cache.CacheKeyHelper;
import city.CityManager;
import app.sydavex.DownPaymentRegistry;
import factory.SkillGridProvider;
import grid.ExamProjectGridModel;
import style.CarStyleManager;

/**
 * 科目二和科目三的首页
 */
public class MainPageKemu23Fragment extends RecyclerListFragment<Object> implements CityManager.CityChangeListener {
    public static final String PAGE_KEY = "__key_page__";
    public static final String VIDEO_TYPE_KEY = "__video_type__";
    private static final int TOP_AD_ID_VIDEO_OTHER = 66;
    private static final String ALL_TYPE = "all";
    private static final int TOP_AD_ID_VIDEO_TWO = 65;

    private String pageKey;

    /**
     * Kept only when there are no arguments; with arguments, the value under VIDEO_TYPE_KEY
     * replaces it even if that value is null.
     */
    private SubjectUtils.VideoType videoType = SubjectUtils.VideoType.SUBJECT_TWO_VIDEO;
    private CarStyle carStyle = CarStyle.XIAO_CHE;
    /**
     * One provider instance is created per fragment and reused on every load.
     */
    private SkillGridProvider skillProvider = new SkillGridProvider();

    @Override
    protected List<BaseJiaKaoModel> convertToModels(Object o) {
        return convertModels((VideoHomeModel) o);
    }

    @Override
    protected Object fetchData() {
        return buildVideoModel();
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);

        CityManager.getInstance().addCityChangeListener(this);
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        if (getArguments() != null) {
            videoType = (SubjectUtils.VideoType) getArguments().get(VIDEO_TYPE_KEY);
            // The car style is read with MainPageKemu14Fragment's key, so a caller must put it
            // under that name.
            carStyle = (CarStyle) getArguments().get(MainPageKemu14Fragment.CAR_STYLE_KEY);
            pageKey = getArguments().getString(PAGE_KEY);
        }
    }

    @Override
    protected List<BaseJiaKaoModel> buildModelList() {
        return VideoDataBuilder.buildModelList();
    }

    @Override
    protected KemuStyle getKemuStyle() {
        // Only SUBJECT_TWO_VIDEO maps to KEMU_2; anything else, null included, maps to KEMU_3.
        return videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO ? KemuStyle.KEMU_2 : KemuStyle.KEMU_3;
    }

    protected VideoHomeModel buildVideoModel() {
        VideoHomeModel videoHomeModel = new VideoHomeModel();

        // 首页广告位
        TopAdModel adModel = new TopAdModel();
        // isSubjectTwo also counts a null videoType as subject two, so the ad id, ask item id,
        // titles and stat name treat null as subject two.
        adModel.setId(isSubjectTwo() ? TOP_AD_ID_VIDEO_TWO : TOP_AD_ID_VIDEO_OTHER);
        videoHomeModel.addItem(adModel);

        // 考试项目
        KemuStyle kemuStyle = videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO
                ? KemuStyle.KEMU_2 : KemuStyle.KEMU_3;
        // When the API returns null, neither the project list nor the grid is added.
        ExamProjectListModel projectListModel = new ExamProjectApi().getExamProjects(carStyle, kemuStyle);
        if (projectListModel != null) {
            List<ExamProjectDetailModel> itemList = projectListModel.getItemList();
            videoHomeModel.setExamProjects(itemList);
            // The same item list is stored on the model and shown in the grid.
            videoHomeModel.addItem(new ExamProjectGridModel(adapter, itemList, 4, 1));
        }

        // 视频短讯
        if (videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO
                && carStyle == CarStyle.XIAO_CHE
                && CallalinPrefs.getDefault().getBoolean("show_short_video", false)) {
            // A failed request is only logged, so the rest of the page still builds without short
            // videos.
            try {
                List<ArticleListEntity> list = new ArticleListRequester().request();
                // At least two articles are needed; a single result is dropped.
                if (CollectionUtils.isNotEmpty(list) && list.size() >= 2) {
                    videoHomeModel.addItem(new ShortVideoModel(list));
                }
            } catch (Exception e) {
                Logger.d("exception", e);
            }
        }

        // 买车首付
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle()) {
            McbdSubjectDownPaymentLayout maicheDownPaymentLayout = DownPaymentRegistry.INSTANCE.getDownPaymentLayout(kemuStyle);
            if (maicheDownPaymentLayout != null) {
                // The layout starts its own data request before it is wrapped in a model.
                maicheDownPaymentLayout.requestData();
                videoHomeModel.addItem(new MaicheDownPaymentModel(kemuStyle, maicheDownPaymentLayout));
            }
        }

        // 驾考技巧
        List stickGridModels = skillProvider.getSkillItems(videoType, carStyle);
        if (CollectionUtils.isNotEmpty(stickGridModels)) {
            GridWithTitleModel model = new GridWithTitleModel<>(videoType, "驾考技巧", stickGridModels);
            model.setCarStyle(carStyle);
            model.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.EXAM_SKILL);
            videoHomeModel.addItem(model);
        }

        // 考试室
        ExaminationRoomEntryModel examinationRoomEntryModel = new ExaminationRoomHelper().getEntryModel(kemuStyle);
        if (examinationRoomEntryModel != null) {
            videoHomeModel.addSecondaryItem(examinationRoomEntryModel);
        }

        // 请教考友
        long askItemId = isSubjectTwo() ? 28777 : 28779; // 科目二、科目三
        HomeAskItemJsonData homeAskItemJsonData = new HomeAskApi().fetchAskItem(askItemId,
                AccountManager.getInstance().getUserId() + "",
                CityManager.getInstance().getCurrentCityCode());
        String askTitle = isSubjectTwo() ? StringUtils.getString(R.string.jiakao_kemu2_kaoyou)
                : StringUtils.getString(R.string.jiakao_kemu3_kaoyou);
        if (homeAskItemJsonData != null) {
            HomeAskItemModel homeAskItemModel = new HomeAskItemModel(askItemId, (isSubjectTwo() ? "科二" : "科三") + "问答", homeAskItemJsonData);
            homeAskItemModel.setTitle(askTitle);
            // On this page the ask item goes into the secondary items, not the main items.
            videoHomeModel.addSecondaryItem(homeAskItemModel);
        }

        return videoHomeModel;
    }

    protected List<BaseJiaKaoModel> convertModels(VideoHomeModel videoHomeModel) {
        return VideoDataBuilder.convert(videoHomeModel, videoType, carStyle);
    }

    @Override
    protected LoadTask createLoadTask() {
        // The cache key is "all" plus the car style, so each car style gets its own cached page.
        return new LoadTask(CacheKeyHelper.getPageName(this), pageKey, buildCacheKey(ALL_TYPE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isSubjectTwo() {
        return videoType == null || videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO;
    }

    @Override
    public String getStatName() {
        String kemuErStr = StringUtils.getString(R.string.jiakao_kemu2);
        String kemuSanStr = StringUtils.getString(R.string.jiakao_kemu3);
        return isSubjectTwo() ? kemuErStr : kemuSanStr;
    }

    @Override
    public void onCityChanged(@NonNull LocationModel newLocation) {
        // A city change that arrives during a load or while offline is dropped.
        if (!loading && NetworkUtils.isNetworkAvailable()) {
            startLoad();
        }
    }

    private String buildCacheKey(String key) {
        // A null carStyle adds an empty suffix instead of failing.
        return CacheKeyHelper.buildKey(key, carStyle == null ? "" : carStyle.getCarStyle());
    }
}
