package listadapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * ListView adapter of MVP rows: a row view is made once per recycled view with its presenter,
 * and each item is bound to the row's presenter.
 */
public abstract class BaseItemAdapter<M> extends ContentAdapter<M> {

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter2 newPresenter(View view, int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasePresenter2 presenter;
        View view = convertView;
        if (view == null || !(view.getTag(R.id.base_item_adapter_presenter) instanceof BasePresenter2)) {
            int viewType = getItemViewType(position);
            view = newView(parent, viewType).getView();
            presenter = newPresenter(view, viewType);
            view.setTag(R.id.base_item_adapter_presenter, presenter);
        } else {
            presenter = (BasePresenter2) view.getTag(R.id.base_item_adapter_presenter);
        }
        presenter.bind((BaseModel) getItem(position));
        return view;
    }
}
