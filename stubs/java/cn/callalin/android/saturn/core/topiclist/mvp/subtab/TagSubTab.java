/* Stand-in for the maker community SDK's tag page tabs (cn.callalin.android.saturn.core.topiclist.mvp.subtab). */
package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import java.io.Serializable;

public class TagSubTab implements Serializable {
    private final int id;
    private final long schoolCode;

    private TagSubTab(int id, long schoolCode) {
        this.id = id;
        this.schoolCode = schoolCode;
    }

    public static TagSubTab from(int id, long schoolCode) {
        return new TagSubTab(id, schoolCode);
    }

    @Override
    public String toString() {
        return "tab " + id;
    }
}
