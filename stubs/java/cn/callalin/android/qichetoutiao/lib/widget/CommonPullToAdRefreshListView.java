/* Stand-in for the news module's pull-to-refresh article list (cn.callalin.android.qichetoutiao.lib.widget):
 * a plain ListView; how a load ended is told with FinishType. */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.widget.ListView;

public class CommonPullToAdRefreshListView extends ListView {

    /** How a load of the list ended. */
    public enum FinishType {
        SUCCESS, FAIL
    }

    public CommonPullToAdRefreshListView(Context context) {
        super(context);
    }
}
