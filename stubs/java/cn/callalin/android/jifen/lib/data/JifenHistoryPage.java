/* Stand-in for the maker SDK's page of points history (cn.callalin.android.jifen.lib.data): the lines of one page and the number of pages. */
package cn.callalin.android.jifen.lib.data;

import java.util.List;

public class JifenHistoryPage {
    private List<JifenHistory> itemList;
    private int page;

    public List<JifenHistory> getItemList() {
        return itemList;
    }

    public void setItemList(List<JifenHistory> itemList) {
        this.itemList = itemList;
    }

    /** The number of pages there are. */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
