/*
 * Requests bank info for a car style and installed version from the server and turns the response
 * data into a DBDownloadInfo holding the MD5, size, download URL and version. Any failure,
 * including an empty data field, yields null.
 */
package dbinfo;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.synchronization.style.CarStyle;

import com.quarador.jiakao.android.db.download.data.DBDownloadInfo;

/** Asks the server for the question bank of a car style newer than the given version. */
public class DbInfoLoader extends BaseApi {
    private static final String HOST = "http://jiakao.api.example";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    /** Null when the request fails. */
    public DBDownloadInfo loadDbInfo(CarStyle carStyle, long version) {
        try {
            // The car style's bank name and the installed version travel as query parameters.
            JSONObject data = httpGet("/api/open/question-db/info.htm?carStyle=" + carStyle.getDbCarStyle()
                    + "&version=" + version).getData();
            if (data == null) {
                return null;
            }
            // Built field by field: the info class is a Kotlin data class fastjson cannot construct.
            return new DBDownloadInfo(data.getString("dbMd5"), data.getLong("dbSize"),
                    data.getString("dbUrl"), data.getLong("version"));
        } catch (Exception e) {
            // Network and parse errors are logged and then reported the same way as a missing
            // response.
            Logger.e("DbInfoLoader", "load db info failed", e);
            return null;
        }
    }
}
