/*
 * Gives blocking network calls for the apply screens: school and coach lists, keyword search,
 * course lists, a recommended school, a live list and a leave-message form. Each call builds a
 * request object from its arguments, runs it with execute() on the calling thread and returns its
 * data. On a RequestException it returns null; submitLeaveMessage also shows a toast, the others
 * only log. ListRequestModel carries the list filters, and buildListRequest fills one from a
 * SelectModel chosen on screen. Every method that sends a request first rejects the main thread,
 * and list requests add the located position when CityManager has one.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http;

import city.CityManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LiveListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendJiaXiaoModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.quarador.jiakao.android.R;

import app.request.ClueInsertRequest;
import app.request.CoachListRequest;
import app.request.CourseListRequest;
import app.request.LiveListRequest;
import request.RecommendJiaXiaoRequest;
import app.request.SchoolListRequest;
import app.request.SearchRequest;

import java.util.List;

public class ApplyHttpHelper {
    public static ListSchoolModel fetchSchoolList(ListRequestModel requestModel) {
        // execute() returns the response directly, so it blocks; this check throws
        // IllegalStateException on the UI thread before any request is built.
        ensureBackgroundThread();

        String longitude = null;
        String latitude = null;
        // Without a located city both coordinates stay null and the request goes out with no
        // position. Otherwise they are the located city's longitude and latitude as strings.
        if ((CityManager.getInstance().getLocatedCity() != null)) {
            LocationModel locatedCity = CityManager.getInstance().getLocatedCity();
            longitude = String.valueOf(locatedCity.getLongitude());
            latitude = String.valueOf(locatedCity.getLatitude());
        }
        SchoolListRequest listRequest = new SchoolListRequest()
                .setName(requestModel.getName())
                .setSortType(requestModel.getSortType())
                .setCourseType(requestModel.getCourseType())
                .setPage(requestModel.getPage())
                .setLimit(requestModel.getLimit())
                .setCityCode(requestModel.getCityCode())
                .setLongitude(longitude)
                .setLatitude(latitude)
                .setLabelCodes(requestModel.getLabelCode())
                .setMarketActivityType(requestModel.getMarketActivityCode());

        // Stays null if the request throws, and is also null when the response carries no data, so
        // callers can't tell those two cases apart.
        ListSchoolModel listSchoolModel = null;
        try {
            listSchoolModel = listRequest.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return listSchoolModel;
    }

    /**
     * Works like fetchSchoolList but also sends coaching type, has-coaching flag, school id and
     * the market activity type list, which the school request never reads.
     */
    public static ListCoachModel fetchCoachList(ListRequestModel requestModel) {
        ensureBackgroundThread();

        String longitude = null;
        String latitude = null;
        if ((CityManager.getInstance().getLocatedCity() != null)) {
            LocationModel locatedCity = CityManager.getInstance().getLocatedCity();
            longitude = String.valueOf(locatedCity.getLongitude());
            latitude = String.valueOf(locatedCity.getLatitude());
        }
        CoachListRequest listRequest = new CoachListRequest()
                .setName(requestModel.getName())
                .setPeilianType(requestModel.getPeiLianType())
                .setSortType(requestModel.getSortType())
                .setCourseType(requestModel.getCourseType())
                .setPage(requestModel.getPage())
                .setLimit(requestModel.getLimit())
                .setHasPeilian(requestModel.isHasPeiLian())
                .setCityCode(requestModel.getCityCode())
                .setLongitude(longitude)
                .setLatitude(latitude)
                .setLabelCode(requestModel.getLabelCode())
                .setMarketActivityType(requestModel.getMarketActivityCode())
                .setJiaxiaoId(requestModel.getJiaxiaoId())
                .setMarketActivityTypeList(requestModel.getMarketActivityTypeList());
        ListCoachModel listCoachModel = null;
        try {
            listCoachModel = listRequest.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return listCoachModel;
    }

    /**
     * Sends only the query as a name. It returns null on failure.
     */
    public static SearchResultModel fetchSearchResult(String query) {
        ensureBackgroundThread();

        SearchRequest searchRequest = new SearchRequest().setName(query);
        SearchResultModel searchResultModel = null;
        try {
            searchResultModel = searchRequest.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return searchResultModel;
    }

    /**
     * The numeric id is sent as its decimal string, so 42 goes out as "42".
     */
    public static ListCourseModel fetchCourseList(RoleType roleType, long id) {
        ensureBackgroundThread();

        CourseListRequest courseListRequest = new CourseListRequest().setRoleType(roleType).setId(String.valueOf(id));
        ListCourseModel listCourseModel = null;
        try {
            listCourseModel = courseListRequest.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return listCourseModel;
    }

    /**
     * Returns only the first recommended item. A missing response, an empty item list or a failed
     * request all give null.
     */
    public static RecommendJiaXiaoModel.RecommendItemInfo fetchRecommendItem() {
        ensureBackgroundThread();

        RecommendJiaXiaoRequest recommendRequest = new RecommendJiaXiaoRequest();
        RecommendJiaXiaoModel recommendJiaXiaoModel = null;
        try {
            recommendJiaXiaoModel = recommendRequest.execute().getData();
            if (recommendJiaXiaoModel != null && !CollectionUtils.isEmpty(recommendJiaXiaoModel.getItemList())) {
                return recommendJiaXiaoModel.getItemList().get(0);
            }
            return null;
        } catch (RequestException e) {
            Logger.d("Exception", e);
            return null;
        }
    }

    public static LiveListModel fetchLiveList() {
        ensureBackgroundThread();

        LiveListRequest liveListRequest = new LiveListRequest();
        LiveListModel liveListModel = null;
        try {
            liveListModel = liveListRequest.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return liveListModel;
    }

    /**
     * roleType must not be null, because toString() is called on it while the request is built.
     * The id is sent as a string.
     */
    public static BaseErrorModel submitLeaveMessage(CharSequence name, CharSequence phone, CharSequence info, RoleType roleType, long id) {
        ensureBackgroundThread();

        ClueInsertRequest clueInsertRequest
                = new ClueInsertRequest().setName(name).setPhone(phone).setInfo(info)
                .setRoleType(roleType.toString())
                .setId(String.valueOf(id));

        BaseErrorModel baseErrorModel = null;
        try {
            baseErrorModel = clueInsertRequest.execute().getData();
        } catch (RequestException e) {
            // When the failure carries no message or its error code is -1, a stock "submit failed"
            // toast is shown. Otherwise the server's message is shown as is. Either way the method
            // returns null.
            if (StringUtils.isEmpty(e.getMessage()) || e.getErrorCode() == -1) {
                MainThreadUtils.showToast(R.string.mars_student__leave_message_submit_failed);
            } else {
                MainThreadUtils.toast(e.getMessage());
            }
        }

        return baseErrorModel;
    }

    /**
     * Used as the first step of every request method, so a call from the UI thread fails fast
     * instead of blocking the UI.
     */
    private static void ensureBackgroundThread() {
        if (MainThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

    /**
     * Turns on-screen filter choices into a school list request with 20 rows per page and an empty
     * name. Used only by fetchSchools here.
     */
    private static ListRequestModel buildListRequest(PageModel pageModel, SelectModel select) {
        ListRequestModel listRequestModel = new ListRequestModel();
        listRequestModel.setSortType(select.getFavor().getValue());
        // With no course type chosen, the request asks for "C1" rather than all types.
        listRequestModel.setCourseType(select.getType() == null ? "C1" : select.getType().getValue());
        listRequestModel.setPage(pageModel.getPage());
        listRequestModel.setLimit(20);
        listRequestModel.setName("");
        // An unpicked area (全部) means the whole current city.
        listRequestModel.setCityCode(StringUtils.isEmpty(select.getAreaCode()) ? CityManager.getInstance().getCurrentCityCode() : select.getAreaCode());
        listRequestModel.setMarketActivityCode(-1);
        // Labels are sent only when at least one is picked; otherwise labelCode stays null.
        if (CollectionUtils.isNotEmpty(select.getLabelModels())) {
            listRequestModel.setLabelCode(select.getLabelString());
        }
        // -1 is kept as the "no activity" code unless a preferential activity was picked, whose
        // code then replaces it.
        if (select.getPreferentialActivityModel() != null) {
            listRequestModel.setMarketActivityCode(select.getPreferentialActivityModel().getCode());
        }
        return listRequestModel;
    }

    /**
     * Entry point for filtered school lists. It has no thread check of its own, because
     * fetchSchoolList makes it.
     */
    public static ListSchoolModel fetchSchools(PageModel pageModel, SelectModel select) {
        return fetchSchoolList(buildListRequest(pageModel, select));
    }

    /**
     * Holds the filters passed from callers to fetchSchoolList and fetchCoachList. Unset fields
     * keep Java defaults: null strings and list, 0 numbers, false flag. Each fetch method copies
     * only the fields its request type takes.
     */
    public static class ListRequestModel implements BaseModel {
        /**
         * 排序类型
         */
        String sortType;

        /**
         * 课程类型
         */
        String courseType;

        /**
         * 页数
         */
        int page;

        /**
         * 一页返回的记录条数
         */
        int limit;

        /**
         * 名称
         */
        String name;

        /**
         * 城市Code码
         */
        String cityCode;

        /**
         * 标签
         */
        String labelCode;

        /**
         * 优惠活动
         */
        int marketActivityCode;

        /**
         * 陪练类型
         */
        String peiLianType;

        /**
         * 是否有陪练
         */
        boolean hasPeiLian;

        /**
         * 驾校id
         */
        long jiaxiaoId;

        /**
         * 营销活动类型列表
         */
        List<Integer> marketActivityTypeList;

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        public int getMarketActivityCode() {
            return marketActivityCode;
        }

        /**
         * Both request builders shown set -1 unless an activity is chosen, so the default 0
         * reaches the server only when a caller never sets it.
         */
        public void setMarketActivityCode(int marketActivityCode) {
            this.marketActivityCode = marketActivityCode;
        }

        public String getPeiLianType() {
            return peiLianType;
        }

        public void setPeiLianType(String peiLianType) {
            this.peiLianType = peiLianType;
        }

        public boolean isHasPeiLian() {
            return hasPeiLian;
        }

        public void setHasPeiLian(boolean hasPeiLian) {
            this.hasPeiLian = hasPeiLian;
        }

        /**
         * Read only by fetchCoachList. Neither builder shown sets it, so their requests send 0.
         */
        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        /**
         * Read only by fetchCoachList. It stays null unless a caller sets it, and neither builder
         * shown does.
         */
        public List<Integer> getMarketActivityTypeList() {
            return marketActivityTypeList;
        }

        public void setMarketActivityTypeList(List<Integer> marketActivityTypeList) {
            this.marketActivityTypeList = marketActivityTypeList;
        }
    }
}
