/* Stand-in for the maker SDK's points manager (cn.callalin.android.jifen.lib): no points service
 * is reachable, so each event is written to the log under the tag "JifenManager". */
package cn.callalin.android.jifen.lib;

import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.callalin.android.jifen.lib.data.JifenEvent;

public final class JifenManager {
    private static final JifenManager INSTANCE = new JifenManager();

    private JifenManager() {
    }

    public static JifenManager getInstance() {
        return INSTANCE;
    }

    /** Opens the points mall's page; the url says where in it, null its front page. */
    public void openMall(android.content.Context context, String url) {
        cn.callalin.android.core.utils.WebPageLauncher.open(context, url == null ? "http://jifen.nav.example/mall" : url, "兑换商城");
    }

    /** The event names of the tasks this points service counts. */
    public Set<String> getSupportedTaskNames() {
        return new HashSet<>(Arrays.asList("bdjlsjf", "dpjl", "dpjx", "mcbd_taste"));
    }

    public void addEvent(JifenEvent event) {
        if (event != null) {
            Log.i("JifenManager", "event " + event.getEventName());
        }
    }
}
