package com.quarador.jiakao.android.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

/**
 * The app's page fragment: shows its layout, finds views in it, and is told when the user leaves
 * the page with back; leaving finishes the host unless the page overrides it.
 */
public abstract class BaseFragment2 extends CallalinBaseFragment {
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    protected abstract int getLayoutId();

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Back on the host activity. */
    public void onBackClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
