/*
 * Wraps two album endpoints of the base API. The preview is a plain GET. The image list hands its
 * path, already holding the callalinId query, together with the PageModel to
 * httpGetFetchMoreApiResponse, which returns the raw ApiResponse.
 */
package api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 相册
 */
public class AlbumApi extends SaturnBaseApi {
    /**
     * 获取相册预览数据
     */
    public ApiResponse getAlbumPreview(String callalinId) throws InternalException, ApiException, HttpException {
        // callalinId is appended as is, so "abc" requests album-preview.htm?callalinId=abc and a
        // null id is sent as the text null.
        return httpGet("/api/open/user/album-preview.htm?callalinId=" + callalinId);
    }

    /**
     * 获取相册图片列表
     */
    public ApiResponse getAlbumImageList(String callalinId, fetchmore.PageModel pageInfo) throws InternalException, ApiException, HttpException {
        // The path already holds the callalinId query before pageInfo is applied by
        // httpGetFetchMoreApiResponse.
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/user/album-image-list.htm");
        builder.append("?callalinId=" + callalinId);
        return httpGetFetchMoreApiResponse(builder, pageInfo);
    }
}
