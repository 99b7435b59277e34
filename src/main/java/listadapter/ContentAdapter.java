/*
 * Keeps the rows in one list that getCount, getItem and getItemId read. setData and clear change
 * that list and tell the list view to redraw, while subclasses supply getView.
 */
package listadapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器：持有一页页追加的数据，子类负责创建条目视图
 */
public abstract class ContentAdapter<M> extends BaseAdapter {

    private List<M> data = new ArrayList<>();

    public List<M> getData() {
        return data;
    }

    public void setData(List<M> data) {
        this.data = data != null ? data : new ArrayList<M>();
        notifyDataSetChanged();
    }

    /** Empties the list. */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public M getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever rows are added or removed
        // ahead of a row.
        return position;
    }
}
