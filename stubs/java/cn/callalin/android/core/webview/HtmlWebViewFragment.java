/* Stand-in for the maker SDK's web page fragment with JavaScript bridges (cn.callalin.android.core.webview):
 * the web page fragment, whose bridges are kept and whose page is told nothing (calls to them are logged). */
package cn.callalin.android.core.webview;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.webview.core.JsBridge;

public class HtmlWebViewFragment extends HtmlFragment {
    private final List<JsBridge> bridges = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInflated(view, savedInstanceState);
    }

    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    public void addJsBridge(JsBridge bridge) {
        if (bridge != null) {
            bridges.add(bridge);
            Logger.i("HtmlWebViewFragment", "bridge " + bridge.getSpaceName());
        }
    }
}
