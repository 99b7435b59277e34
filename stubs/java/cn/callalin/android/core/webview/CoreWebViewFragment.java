/* Stand-in for the maker SDK's web page fragment with JavaScript bridges (cn.callalin.android.core.webview): the
 * web page fragment whose page calls a bridge by opening http(s)://<bridge space>/<handler>?<params>. */
package cn.callalin.android.core.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.webview.core.JsBridge;

public class CoreWebViewFragment extends BaseWebFragment {
    private final Map<String, JsBridge> bridges = new HashMap<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInflated(view, savedInstanceState);
    }

    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    public void addJsBridge(JsBridge bridge) {
        bridges.put(bridge.getSpaceName(), bridge);
    }

    /** A URL on a bridge's space calls its handler with the query as parameters; other URLs load as pages. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        JsBridge bridge = uri.getHost() == null ? null : bridges.get(uri.getHost());
        if (bridge == null) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        Logger.i("CoreWebViewFragment", bridge.call(uri.getPath(), params));
        return true;
    }
}
