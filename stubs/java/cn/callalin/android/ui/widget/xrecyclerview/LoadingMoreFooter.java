/* Stand-in for the maker SDK's XRecyclerView load-more footer (cn.callalin.android.ui.widget.xrecyclerview): a text
 * that tells its state (0 loading, 1 done, 2 no more, 3 failed: tap to retry). */
package cn.callalin.android.ui.widget.xrecyclerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

public class LoadingMoreFooter extends LinearLayout {
    private static final String[] TEXTS = {"正在加载…", "", "没有更多了", "加载失败，点击重试"};
    private final TextView text;

    public LoadingMoreFooter(Context context) {
        super(context);
        text = new TextView(context);
        text.setId(R.id.x_recycler_view_footer_tv);
        addView(text);
    }

    public void setState(int state) {
        text.setText(TEXTS[state]);
    }
}
