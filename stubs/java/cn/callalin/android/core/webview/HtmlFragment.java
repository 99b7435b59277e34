/* Stand-in for the maker SDK's web page fragment (cn.callalin.android.core.webview): a WebView loading the URL
 * of the HtmlExtra under "__core__extra_html__". */
package cn.callalin.android.core.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

public class HtmlFragment extends CallalinBaseFragment {
    public static final String EXTRA_HTML = "__core__extra_html__";

    public static HtmlFragment newInstance(HtmlExtra extra) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HTML, extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        HtmlExtra extra = getArguments() == null ? null : (HtmlExtra) getArguments().getSerializable(EXTRA_HTML);
        if (extra != null && extra.getUrl() != null) {
            webView.loadUrl(extra.getUrl());
        }
        return webView;
    }

    @Override
    public String getStatName() {
        return "网页";
    }
}
