/*
 * onCreateViewHolder asks the subclass for a view and then for a presenter of the same view type,
 * and pairs them in a ViewHolder. onBindViewHolder then feeds that row's model to the presenter.
 * dataList is the one list that row counts and lookups read, so it should be replaced through
 * setData, which also refreshes the list.
 */
package listadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * RecyclerView adapter in the MVP style: subclasses make a view and a presenter per view type, and
 * each row's model is bound through its presenter.
 */
public abstract class BaseListAdapter<M extends BaseModel> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    protected List<M> dataList = new ArrayList<>();

    public List<M> getData() {
        return dataList;
    }

    public M getItem(int position) {
        return dataList.get(position);
    }

    public void setData(List<M> data) {
        // Null becomes an empty list so getItemCount never dereferences null. The given list
        // itself is kept, not copied, so later changes to it appear only after another notify.
        this.dataList = data != null ? data : new ArrayList<M>();
        notifyDataSetChanged();
    }

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter2 newPresenter(BaseView view, int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseView view = newView(parent, viewType);
        return new ViewHolder(view, newPresenter(view, viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.presenter != null) {
            holder.presenter.bind(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final BasePresenter2 presenter;

        ViewHolder(BaseView view, BasePresenter2 presenter) {
            super(view.getView());
            this.presenter = presenter;
        }
    }
}
