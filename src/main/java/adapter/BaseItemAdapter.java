package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * List adapter on the MVP parts: a subclass makes each row's view and presenter, and the presenter
 * binds the row's model whenever the row is shown.
 */
public abstract class BaseItemAdapter<M extends BaseModel> extends BaseAdapter {
    private final List<M> data = new ArrayList<>();

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter2 newPresenter(View view, int viewType);

    public void setData(List<M> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void clear() {
        data.clear();
    }

    public List<M> getData() {
        return data;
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
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        BasePresenter2 presenter = view == null ? null : (BasePresenter2) view.getTag(R_TAG);
        if (presenter == null) {
            view = newView(parent, viewType).getView();
            presenter = newPresenter(view, viewType);
            view.setTag(R_TAG, presenter);
        }
        presenter.bind(getItem(position));
        return view;
    }

    private static final int R_TAG = com.quarador.jiakao.android.R.id.item_presenter_tag;
}
