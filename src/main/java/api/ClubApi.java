/*
 * Wraps the club and group endpoints of the base API as typed GET calls. Each method builds a path
 * with its query values appended as is. It then either maps the ApiResponse itself with getData or
 * getDataArray, or leaves the mapping to the base helpers httpGetData, httpGetDataList and
 * httpGetFetchMoreResponse. The paged methods pass a StringBuilder that already holds the first
 * query parameter, together with the PageModel, to httpGetFetchMoreResponse.
 */
package api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.core.api.data.club.RecommendChannelListJsonData;
import cn.callalin.android.saturn.core.api.data.detail.HotAskItemData;
import cn.callalin.android.saturn.core.data.HotItemsJsonData;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.List;

/**
 * 俱乐部Api
 */
public class ClubApi extends SaturnBaseApi {
    /**
     * 订阅群组
     */
    public void subscribeClub(long clubId)
            throws InternalException, ApiException, HttpException {
        // Subscribes with a GET and drops the response; an error reaches the caller only as one of
        // the thrown exceptions.
        String url = "/api/open/club/subscribe.htm?clubId=" + clubId;
        httpGet(url);
    }

    /**
     * 车系关联的车友会
     */
    @Deprecated
    public ClubListJsonData getCarSerialClub(long carId)
            throws InternalException, ApiException, HttpException {
        // carId is sent as serialId. getBrandClub calls the same car-club.htm path with brandId
        // instead, and both read the data as a single ClubListJsonData object.
        String url = "/api/open/club/car-club.htm?serialId=" + carId;
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getData(ClubListJsonData.class);
    }

    /**
     * 品牌关联的车友会
     */
    @Deprecated
    public ClubListJsonData getBrandClub(long brandId)
            throws InternalException, ApiException, HttpException {
        String url = "/api/open/club/car-club.htm?brandId=" + brandId;
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getData(ClubListJsonData.class);
    }

    /**
     * 获取用户车友会列表
     *
     * @param userId   用户ID
     * @param pageInfo 分页信息
     */
    public fetchmore.FetchMoreResponse<ClubListJsonData> getUserClubList(String userId, fetchmore.PageModel pageInfo) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        // Example: userId "u1" leaves /api/open/user/club-list.htm?userId=u1 in the builder when
        // it is passed on with pageInfo.
        builder.append("/api/open/user/club-list.htm?userId=" + userId);
        return httpGetFetchMoreResponse(builder, pageInfo, ClubListJsonData.class);
    }

    /**
     * 车系关联的车友会列表
     */
    public List<ClubListJsonData> getCarSerialRelatedClubs(long carId)
            throws InternalException, ApiException, HttpException {
        // One endpoint serves both series and brand lookups: the key is serialId here and brandId
        // in getBrandRelatedClubs. Unlike the deprecated car-club.htm calls, the data is read as
        // an array.
        String url = "/api/open/club/car-related-clubs.htm?serialId=" + carId;
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getDataArray(ClubListJsonData.class);
    }

    /**
     * 品牌关联的车友会列表
     */
    public List<ClubListJsonData> getBrandRelatedClubs(long brandId)
            throws InternalException, ApiException, HttpException {
        String url = "/api/open/club/car-related-clubs.htm?brandId=" + brandId;
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getDataArray(ClubListJsonData.class);
    }

    /**
     * 获取推荐订阅的车友会列表
     */
    public List<ClubListJsonData> getRecommendSubscribeClubs() throws InternalException, ApiException, HttpException {
        String url = "/api/open/group/recommend-subscribe-club.htm";
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getDataArray(ClubListJsonData.class);
    }

    /**
     * 获取指定分组的车友会列表
     */
    public List<ClubListJsonData> getGroupClubs() throws InternalException, ApiException, HttpException {
        // The group is fixed at groupId=5, so callers cannot choose another; getClubList calls the
        // same path with no groupId.
        String url = "/api/open/group/club-list.htm?groupId=5";
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getDataArray(ClubListJsonData.class);
    }

    /**
     * 获取推荐频道
     */
    public List<RecommendChannelListJsonData> getRecommendChannels() throws InternalException, ApiException, HttpException {
        String url = "/api/open/group/recommend-channel.htm";
        return httpGetDataList(url, RecommendChannelListJsonData.class);
    }

    /**
     * 获取统计数字
     */
    public TotalCountInfoJsonData getGroupCount() throws InternalException, ApiException, HttpException {
        String url = "/api/open/group/count.htm";
        return httpGetData(url, TotalCountInfoJsonData.class);
    }

    /**
     * 获取精华推荐
     */
    public List<HotItemsJsonData> getHotRecommends(String clubId) throws InternalException, ApiException, HttpException {
        // The club id is sent under the topicId key, as it is in getDetailHotRecommends and
        // getRelatedAsks.
        String url = "/api/open/group/hot-recommend.htm?topicId=" + clubId;
        return httpGetDataList(url, HotItemsJsonData.class);
    }

    /**
     * 获取详情精华推荐更多
     */
    public fetchmore.FetchMoreResponse<TopicListJsonData> getDetailHotRecommends(String clubId, fetchmore.PageModel pageInfo) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/group/detail-hot-recommend.htm").append("?topicId=" + clubId);
        return httpGetFetchMoreResponse(builder, pageInfo, TopicListJsonData.class);
    }

    /**
     * 获取相关提问
     */
    public fetchmore.FetchMoreResponse<HotAskItemData> getRelatedAsks(String clubId, fetchmore.PageModel pageInfo) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        // Uses the same topicId key as the hot-recommend calls, but against the wenda path, with
        // rows mapped to HotAskItemData.
        builder.append("/api/open/wenda/related.htm").append("?topicId=" + clubId);
        return httpGetFetchMoreResponse(builder, pageInfo, HotAskItemData.class);
    }

    /**
     * 获取俱乐部详细信息
     */
    public ClubJsonData getClubDetail(long clubId) throws InternalException, ApiException, HttpException {
        // The numeric club id is sent as id, and httpGetData maps the data object to ClubJsonData.
        String url = "/api/open/club/detail.htm?id=" + clubId;
        return httpGetData(url, ClubJsonData.class);
    }

    public List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException {
        String url = "/api/open/group/club-list.htm";
        return httpGetDataList(url, ClubListJsonData.class);
    }
}
