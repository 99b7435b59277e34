/*
 * Each row view carries its presenter in a view tag. A recycled row reuses that presenter and only
 * rebinds it with the row's model, while a row without a tagged presenter gets a new view and
 * presenter from the subclass.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;
import listadapter.ContentAdapter;

/**
 * List adapter on the MVP parts: a subclass makes each row's view and presenter, and the presenter
 * binds the row's model whenever the row is shown.
 */
public abstract class BaseItemAdapter<M extends BaseModel> extends ContentAdapter<M> {

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter2 newPresenter(View view, int viewType);

    public void clear() {
        getData().clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        // A recycled view with no presenter in its tag is neither reused nor bound; a fresh view
        // replaces it.
        BasePresenter2 presenter = view == null ? null : (BasePresenter2) view.getTag(R_TAG);
        if (presenter == null) {
            view = newView(parent, viewType).getView();
            presenter = newPresenter(view, viewType);
            view.setTag(R_TAG, presenter);
        }
        presenter.bind(getItem(position));
        return view;
    }

    /**
     * A resource id is the tag key because View.setTag(int, Object) accepts only ids from the
     * app's resources.
     */
    private static final int R_TAG = com.quarador.jiakao.android.R.id.item_presenter_tag;
}
