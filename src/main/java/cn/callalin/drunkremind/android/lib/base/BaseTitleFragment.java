/*
 * Base for pages that split setup into three hooks called in lifecycle order: initVariables from
 * onCreate, initViews as the view factory, and initData from onViewCreated. Because of that order,
 * initData can rely on the views that initViews made. The class also keeps the page title and
 * copies it to the activity. It owns at most one progress dialog at a time.
 */
package cn.callalin.drunkremind.android.lib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

/**
 * A page of the used-car module, shown in a host activity whose title bar shows the page's title. It
 * reads its arguments in initVariables, makes its views in initViews and fills them in initData.
 */
public abstract class BaseTitleFragment extends CallalinBaseFragment {
    private String title;
    private ProgressDialog progressDialog;

    /** Reads the arguments; only pages that have some read them. */
    public void initVariables(Bundle arguments) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BaseDialogFragment, a page with no arguments never has initVariables called, so
        // any fields that hook would set keep their defaults.
        if (getArguments() != null) {
            initVariables(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /** Shows the title in the host activity's title bar. */
    public void setTitle(String title) {
        // The title is kept even with no activity, so getTitle still returns it; the activity's
        // title bar is set only while the page is attached.
        this.title = title;
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    /** Whether the page has left its activity, or the activity is closing. */
    public boolean isFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    protected void showProgressDialog() {
        // Any earlier dialog is dismissed first, so two calls in a row never leave a showing
        // dialog that nothing references.
        dismissProgressDialog();
        progressDialog = ToastUtils.showProgressDialog(getActivity(), "正在提交...");
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show starts
        // fresh.
        progressDialog = null;
    }
}
