/* Stand-in for the maker SDK's common title view (cn.callalin.android.ui.framework.activity.title): the title
 * bar type whose look a screen may restyle. */
package cn.callalin.android.ui.framework.activity.title;

import android.content.Context;

public class CommonTitleView extends TitleBar {
    public CommonTitleView(Context context) {
        super(context);
    }
}
