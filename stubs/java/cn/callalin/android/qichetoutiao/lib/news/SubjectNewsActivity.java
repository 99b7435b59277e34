/* Stand-in for the news module's category news screen (cn.callalin.android.qichetoutiao.lib.news): the
 * news module is not rebuilt, so this plain screen shows the title and category it was asked for. */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubjectNewsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra("__top_extra_title__");
        setTitle(title);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(20);
        content.addView(titleView);
        TextView category = new TextView(this);
        category.setText("分类 " + getIntent().getLongExtra("__top_extra_category_id__", 0));
        content.addView(category);
        setContentView(content);
    }
}
