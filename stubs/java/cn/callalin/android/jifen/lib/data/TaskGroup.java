/* Stand-in for the maker SDK's points task group (cn.callalin.android.jifen.lib.data): a titled section of the task centre. */
package cn.callalin.android.jifen.lib.data;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TaskGroup implements BaseModel {
    private String title;
    private List<TaskInfo> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }
}
