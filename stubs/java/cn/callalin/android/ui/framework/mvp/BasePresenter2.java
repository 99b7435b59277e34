/* Stand-in for the maker SDK's MVP presenter (cn.callalin.android.ui.framework.mvp): binds a model to its view;
 * a presenter that asks for it is told when its view is attached to and detached from a window. */
package cn.callalin.android.ui.framework.mvp;

import android.view.View;

public abstract class BasePresenter2<V extends BaseView, M extends BaseModel> {
    protected V view;

    public BasePresenter2(V view) {
        this.view = view;
        if (view != null && view.getView() != null && needToListenAttachState()) {
            view.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    BasePresenter2.this.onViewAttachedToWindow(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BasePresenter2.this.onViewDetachedFromWindow(v);
                }
            });
        }
    }

    public abstract void bind(M model);

    protected boolean needToListenAttachState() {
        return false;
    }

    protected void onViewAttachedToWindow(View view) {
    }

    protected void onViewDetachedFromWindow(View view) {
    }

    /** Lets go of what bind took hold of; the base holds nothing. */
    public void unbind() {
    }
}
