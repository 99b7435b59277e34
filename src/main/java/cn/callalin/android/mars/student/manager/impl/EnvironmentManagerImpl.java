/*
 * Runs each page request on a CallalinConfig worker and builds a PageModuleData from the JSON
 * answer. It then posts the result or the failure back through MainThreadUtils. The nested
 * EnvironmentApi sends type, id, page and a fixed limit, then copies the item list and the paging
 * fields out of the answer.
 */
package cn.callalin.android.mars.student.manager.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import params.ApiParam;
import views.EnvironmentView;

/**
 * Loads the pages off the main thread and reports each to the view on it.
 */
public class EnvironmentManagerImpl implements EnvironmentManager {
    /**
     * Every request asks for 20 items; the paging in the result comes from the answer, not from
     * this value.
     */
    private static final int PAGE_SIZE = 20;
    private final EnvironmentView view;

    public EnvironmentManagerImpl(EnvironmentView view) {
        this.view = view;
    }

    @Override
    public void load(final EnvironmentType type, final long id, final int page) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PageModuleData<EnvironmentItemEntity> data = new EnvironmentApi().load(type, id, page);
                    // The view is called only through MainThreadUtils.post, never directly from
                    // the worker thread.
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoadSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // Every exception is logged and becomes onLoadError, including the one thrown
                    // when a missing itemList reads as null, so no partial page reaches the view.
                    Logger.e("EnvironmentManager", e);
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoadError();
                        }
                    });
                }
            }
        });
    }

    /** 驾校/训练场环境照片 */
    private static class EnvironmentApi extends BaseApi {
        PageModuleData<EnvironmentItemEntity> load(EnvironmentType type, long id, int page) throws Exception {
            List<ApiParam> params = new ArrayList<>();
            params.add(new ApiParam("type", type.getType()));
            params.add(new ApiParam("id", String.valueOf(id)));
            // page is passed through as given: for page 2 the request carries page=2 and limit=20.
            params.add(new ApiParam("page", String.valueOf(page)));
            params.add(new ApiParam("limit", String.valueOf(PAGE_SIZE)));
            JSONObject data = httpPost("/api/open/v3/jiaxiao-environment/list.htm", params).getData();
            PageModuleData<EnvironmentItemEntity> result = new PageModuleData<>();
            // Copies the mapped items into a new ArrayList, so the page owns its list.
            result.setData(new ArrayList<>(data.getJSONArray("itemList").toJavaList(EnvironmentItemEntity.class)));
            PageModuleData.Paging paging = new PageModuleData.Paging();
            // getIntValue and getBooleanValue return 0 and false for absent keys, so a sparse
            // answer yields zero paging with hasMore false.
            paging.setPage(data.getIntValue("page"));
            paging.setLimit(data.getIntValue("limit"));
            paging.setTotal(data.getIntValue("total"));
            paging.setHasMore(data.getBooleanValue("hasMore"));
            result.setPaging(paging);
            return result;
        }
    }
}
