/* Stand-in for the maker SDK's MVP presenter (cn.callalin.android.ui.framework.mvp): binds a model to its view. */
package cn.callalin.android.ui.framework.mvp;

public abstract class BasePresenter2<V extends BaseView, M extends BaseModel> {
    protected V view;

    public BasePresenter2(V view) {
        this.view = view;
    }

    public abstract void bind(M model);

    /** Lets go of what bind took hold of; the base holds nothing. */
    public void unbind() {
    }
}
