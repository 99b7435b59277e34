/*
 * Builds the KEMU_5 page ("拿本"). fetchData calls buildNabenModel, which puts a top ad and, when
 * the API returns one, an official account block into a NabenHomeModel; convertToModels passes it
 * to NabenDataBuilder.convert. No arguments or saved state are read, and the page key and cache
 * key are fixed. The city listener is added in onInflated and removed in onDestroy, and a city
 * change starts a new load only when the fragment is idle and online.
 */
package app.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.data.NabenDataBuilder;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.NabenHomeModel;
import com.quarador.jiakao.android.main.model.TopAdModel;
import com.quarador.jiakao.android.main.official_wechat.mvp.model.KemuOfficialWechatModel;

import java.util.List;

import app.official.OfficialWechatApi;
import cache.CacheKeyHelper;
import city.CityManager;

/**
 * 拿本考试
 */
public class MainPageNabenFragment extends RecyclerListFragment<Object> implements CityManager.CityChangeListener {
    private static final int AD_ID = 67;
    /**
     * Fixed page key, since this page reads no arguments.
     */
    private static final String NABEN_PAGE_KEY = "naben-page";
    private static final String ALL_TYPE = "all";

    @Override
    protected List<BaseJiaKaoModel> convertToModels(Object o) {
        return convertModels((NabenHomeModel) o);
    }

    @Override
    protected Object fetchData() {
        return buildNabenModel();
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        CityManager.getInstance().addCityChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CityManager.getInstance().removeCityChangeListener(this);
    }

    /**
     * Left empty because the page has no per-instance settings.
     */
    @Override
    protected void initFromBundle(Bundle savedInstanceState) {

    }

    @Override
    protected List<BaseJiaKaoModel> buildModelList() {
        return NabenDataBuilder.buildModelList();
    }

    @Override
    protected KemuStyle getKemuStyle() {
        return KemuStyle.KEMU_5;
    }

    protected NabenHomeModel buildNabenModel() {
        NabenHomeModel nabenHomeModel = new NabenHomeModel();

        // 首页广告位
        TopAdModel adModel = new TopAdModel();
        adModel.setId(AD_ID);
        nabenHomeModel.addItem(adModel);

        // 公众号
        KemuOfficialWechatModel model = new OfficialWechatApi().loadKemuTopics(getKemuStyle());
        if (model != null) {
            model.setKemuStyle(KemuStyle.KEMU_5.getKemuName());
            nabenHomeModel.addItem(model);
        }

        return nabenHomeModel;
    }

    protected List<BaseJiaKaoModel> convertModels(NabenHomeModel nabenHomeModel) {
        return NabenDataBuilder.convert(nabenHomeModel);
    }

    @Override
    protected LoadTask createLoadTask() {
        return new LoadTask(CacheKeyHelper.getPageName(this), NABEN_PAGE_KEY, buildCacheKey(ALL_TYPE));
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.jiakao_naben);
    }

    @Override
    public void onCityChanged(@NonNull LocationModel newLocation) {
        // A city change during a load or while offline is dropped.
        if (!loading && NetworkUtils.isNetworkAvailable()) {
            startLoad();
        }
    }

    private String buildCacheKey(String key) {
        // No car style is added, so all car styles share one cache key.
        return CacheKeyHelper.buildKey(key);
    }
}
