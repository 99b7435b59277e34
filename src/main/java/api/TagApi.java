/*
 * Loads community tags through the saturn host and signing that SaturnBaseApi supplies. It fetches
 * either one tag by car series id or several by a comma-joined id list.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Community tags: a car series' tag, and the tags a new topic is filed under.
 */
public class TagApi extends SaturnBaseApi {

    /** The community tag of a car series. */
    public TagDetailJsonData loadTag(long carSerialId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/car-serial.htm?carSerialId=" + carSerialId, TagDetailJsonData.class);
    }

    /** The tags with these ids. */
    public List<TagDetailJsonData> loadTags(Long[] tagIds) throws InternalException, ApiException, HttpException {
        StringBuilder ids = new StringBuilder();
        for (Long id : tagIds) {
            // No comma goes before the first id, so the ids {3, 7, 12} give "3,7,12". An empty
            // array sends tagIds with no value.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        List<TagDetailJsonData> tags = httpGetDataList("/api/open/tag/list.htm?tagIds=" + ids, TagDetailJsonData.class);
        // A null list becomes an empty one, so callers can iterate without a null check.
        return tags != null ? tags : new ArrayList<TagDetailJsonData>();
    }
}
