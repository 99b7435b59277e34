/* Stand-in for the maker SDK's web page fragment base (cn.callalin.android.core.webview): a WebView loading the
 * URL of the HtmlExtra under "__core__extra_html__", telling the subclass of page starts, ends, errors and
 * downloads; back goes back in the page's history, then closes the screen. The page's album and video requests
 * find no picker here. */
package cn.callalin.android.core.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;
import mediapicker.MediaPicker;

public class BaseWebFragment extends CallalinBaseFragment {
    private WebView webView;
    private DownloadListener downloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BaseWebFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BaseWebFragment.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BaseWebFragment.this.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        HtmlExtra extra = getArguments() == null ? null : (HtmlExtra) getArguments().getSerializable(HtmlFragment.EXTRA_HTML);
        if (extra != null && extra.getUrl() != null) {
            webView.loadUrl(extra.getUrl());
        }
        return webView;
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    /** True when the subclass took the page's navigation to the URL. */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    /** True when the error was dealt with. */
    public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        return false;
    }

    /** Files the page links to go to this listener. */
    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void doBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    public void openAlbum(MediaPicker.AlbumCallback callback, int ratio) {
        Logger.i("BaseWebFragment", "no album to open");
    }

    public void selectVideo(MediaPicker.VideoCallback callback) {
        Logger.i("BaseWebFragment", "no video to pick");
    }

    @Override
    public String getStatName() {
        return "网页";
    }
}
