/* Stand-in for the maker SDK's web page screen (cn.callalin.android.core.webview): a WebView on the
 * extra's URL. Pages reach bridges through "callalin-bridge://<space>/<handler>?<params>"; the
 * answer goes back to window.callalinBridge.onResult(space, handler, result) in the page. */
package cn.callalin.android.core.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.webview.core.JsBridge;

public class HTML5Activity extends Activity {
    public static final String EXTRA_HTML = "__core__extra_html__";
    public static final String BRIDGE_SCHEME = "callalin-bridge";

    private final List<JsBridge> bridges = new ArrayList<>();
    private WebView webView;

    public static void launch(android.content.Context context, HtmlExtra extra) {
        cn.callalin.android.core.utils.WebPageLauncher.launch(context, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleBridgeUrl(url);
            }
        });
        setContentView(webView);
        HtmlExtra extra = (HtmlExtra) getIntent().getSerializableExtra(EXTRA_HTML);
        if (extra != null && extra.getOriginUrl() != null) {
            webView.loadUrl(extra.getOriginUrl());
        }
    }

    public void addJsBridge(JsBridge bridge) {
        bridges.add(bridge);
    }

    public WebView getWebView() {
        return webView;
    }

    private boolean handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!BRIDGE_SCHEME.equals(uri.getScheme())) {
            return false;
        }
        String handler = uri.getLastPathSegment();
        for (JsBridge bridge : bridges) {
            if (bridge.getSpaceName().equals(uri.getHost())) {
                Map<String, String> params = new HashMap<>();
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
                String result = bridge.call(handler, params);
                webView.evaluateJavascript("window.callalinBridge && window.callalinBridge.onResult("
                        + JSON.toJSONString(uri.getHost()) + "," + JSON.toJSONString(handler) + ","
                        + JSON.toJSONString(result) + ")", null);
            }
        }
        return true;
    }
}
