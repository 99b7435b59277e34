/*
 * findSchoolId sends the name as a query parameter and reads back a list of Entry objects. It
 * returns the id of the first entry whose name is an exact, case-sensitive match.
 */
package lookup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.core.api.BaseApi;
import params.ApiParam;

/**
 * 按驾校名称查找驾校ID: asks the server's school list for the school of that exact name; 0 when
 * there is none or the request fails.
 */
public class SchoolIdLookup extends BaseApi {
    private static final String PATH_FIND_BY_NAME = "/api/open/v3/jiaxiao/find-by-name.htm";

    public static long findSchoolId(String schoolName) {
        if (schoolName == null || schoolName.isEmpty()) {
            return 0;
        }
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", schoolName));
        try {
            // A new instance is made only to reach the inherited request helpers, since
            // findSchoolId is static. Any exception from the request or the parsing ends in 0.
            List<Entry> entries = new SchoolIdLookup().httpGetDataList(appendQuery(PATH_FIND_BY_NAME, params), Entry.class);
            for (Entry entry : entries) {
                // Entries whose name differs at all, even in case or spacing, are skipped. If none
                // matches exactly, the loop ends and 0 is returned.
                if (schoolName.equals(entry.getName())) {
                    return entry.getJiaxiaoId();
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /** One school of the answer: id and name. */
    public static class Entry {
        private long jiaxiaoId;
        private String name;

        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
