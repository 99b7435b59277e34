/*
 * Keeps one process-wide list of areas fetched from the server and finds entries in it by city
 * code. initData must run off the main thread and fetches only while the list is empty.
 * getAreaByCityCode searches only what is already loaded, so it returns null until a fetch has
 * succeeded.
 */
package app.inquiry.data;

import android.support.annotation.WorkerThread;
import android.util.Log;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;

import app.inquiry.api.InquiryApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域item缓存数据
 * <p>
 * 方便通过CityCode获得Area
 */
public class AreaCache {
    private List<Area> areaList = new ArrayList<>();

    public static AreaCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AreaCache INSTANCE = new AreaCache();
    }

    @WorkerThread
    public void initData() {
        synchronized (areaList) {
            if (!CollectionUtils.isNotEmpty(areaList)) {
                // 仅当缓存中没有area数据才请求,否则使用缓存数据
                try {
                    areaList = new InquiryApi().getAreaList();
                } catch (Exception e) {
                    // A failed request leaves the list as it was, so a later initData call tries
                    // again.
                    Log.d("exception", e.getMessage());
                }
            }
        }
    }

    public Area getAreaByCityCode(String cityCode) {
        if (StringUtils.isEmpty(cityCode)) return null;
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (Area area : areaList) {
                // Codes are compared as text: "110100" matches an area whose code String.valueOf
                // turns into "110100". The first match in list order wins.
                if (cityCode.equals(String.valueOf(area.getCityCode()))) {
                    return area;
                }
            }
        }
        return null;
    }
}
