/*
 * Gives driving-test fragments a shared frame. onCreateView inflates the layout id the subclass
 * names, keeps it in contentView, and findViewById searches only that view. Back handling and the
 * statistics name have defaults that a page may override.
 */
package com.quarador.jiakao.android.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

/**
 * Fragment base of the driving-test pages: inflates getLayoutId as contentView; the page binds its
 * views once the activity is created.
 */
public abstract class BaseFragment2 extends CallalinBaseFragment {

    protected View contentView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself. Attaching it here too would make that later add fail.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    /** A view of this page's layout. */
    public View findViewById(int id) {
        // Returns null before onCreateView has run, instead of throwing, so early callers must
        // check the result.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** The page name for statistics. */
    public String getStatName() {
        // Uses the simple class name, so renaming a page class changes its statistic and an
        // anonymous subclass gives an empty string.
        return getClass().getSimpleName();
    }

    /** Back on the host activity: leaving finishes the host unless the page overrides it. */
    public void onBackClick() {
        // getActivity is null once the fragment is detached. The check keeps a late back click
        // from throwing.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
