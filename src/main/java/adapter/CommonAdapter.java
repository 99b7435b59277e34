/*
 * createView runs only when the list offers no recycled view, and every shown row, new or
 * recycled, passes through fillView with its item. The subclass assigns dataList itself; while it
 * is null the count is 0, so getItem is never asked for a row.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over dataList: a subclass creates a row's view once and fills it for each item.
 */
public abstract class CommonAdapter extends BaseAdapter {
    protected Context context;
    protected List dataList;

    public CommonAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract void fillView(int position, Object item, View view);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so fillView must reset everything it sets on a row.
        View view = convertView != null ? convertView : createView(position, parent);
        fillView(position, getItem(position), view);
        return view;
    }
}
