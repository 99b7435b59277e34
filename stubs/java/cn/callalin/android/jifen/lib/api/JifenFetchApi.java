/* Stand-in for the maker SDK's points API (cn.callalin.android.jifen.lib.api): the task centre's tasks and the
 * signed-in user's points history, a page at a time, from the backend stand-in. */
package cn.callalin.android.jifen.lib.api;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.jifen.lib.data.JifenHistory;
import cn.callalin.android.jifen.lib.data.JifenHistoryPage;
import cn.callalin.android.jifen.lib.data.TaskGroup;

import java.util.List;

public class JifenFetchApi extends BaseApi {
    private static final int LIMIT = 20;

    @Override
    protected String getApiHost() {
        return "http://jifen.example";
    }

    /** The task centre's sections with their tasks. */
    public List<TaskGroup> getTaskGroups() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/jifen/task-list.htm", TaskGroup.class);
    }

    /** Page pageNo (from 1); its page field is the number of pages. */
    public JifenHistoryPage getJifenHistory(int pageNo) throws InternalException, ApiException, HttpException {
        JSONObject data = httpGet("/api/open/jifen/history.htm?page=" + pageNo + "&limit=" + LIMIT).getData();
        JifenHistoryPage page = new JifenHistoryPage();
        page.setItemList(data.getJSONArray("itemList").toJavaList(JifenHistory.class));
        int total = data.getIntValue("totalCount");
        page.setPage((total + LIMIT - 1) / LIMIT);
        return page;
    }
}
