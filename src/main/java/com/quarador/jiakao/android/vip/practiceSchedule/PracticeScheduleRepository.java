/*
 * Talks to the plan service through the base API class, which takes its host from getApiHost. Both
 * calls wait for the network response and turn any exception into a log line and null. Callers
 * must therefore run them off the main thread and treat null as failure.
 */
package com.quarador.jiakao.android.vip.practiceSchedule;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import com.quarador.jiakao.android.vip.practiceSchedule.data.SchedulePostData;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;
import params.ApiParam;

/** The study plan on the server: today's plan, and the plan after finished practices are sent. */
public class PracticeScheduleRepository extends BaseApi {
    private static final String HOST = "http://jiakao.api.example";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    /** Today's plan, or null when the request fails. */
    public ScheduleResultData loadPlan() {
        try {
            return httpGetData("/api/open/study-plan/today.htm", ScheduleResultData.class);
        } catch (Exception e) {
            Logger.e("PracticeScheduleRepository", "load plan failed", e);
            return null;
        }
    }

    /** Sends the practice records and returns the plan they update, or null when the request fails. */
    public ScheduleResultData buildResult(List<SchedulePostData> records) {
        try {
            List<ApiParam> params = new ArrayList<>();
            // All records go in one form field holding their JSON array, however many records
            // there are.
            params.add(new ApiParam("records", JSON.toJSONString(records)));
            // The data part of the response is parsed as the same result type that loadPlan
            // returns.
            return httpPost("/api/open/study-plan/upload-records.htm", params).getData(ScheduleResultData.class);
        } catch (Exception e) {
            Logger.e("PracticeScheduleRepository", "upload records failed", e);
            return null;
        }
    }
}
