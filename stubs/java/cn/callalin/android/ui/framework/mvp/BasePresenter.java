/* Stand-in for the maker SDK's older MVP presenter (cn.callalin.android.ui.framework.mvp): binds a model to its view. */
package cn.callalin.android.ui.framework.mvp;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void bind(M model);
}
