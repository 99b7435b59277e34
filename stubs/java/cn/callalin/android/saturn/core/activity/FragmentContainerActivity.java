/* Stand-in for the maker community SDK's page host (cn.callalin.android.saturn.core.activity): the
 * community's pages are not rebuilt, so this plain screen shows which page was asked for, its title
 * and the arguments it was given. Every community screen stand-in opens through it. */
package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

import cn.callalin.android.core.config.CallalinConfig;

public class FragmentContainerActivity extends Activity {
    private static final String EXTRA_PAGE = "saturn_page";
    private static final String EXTRA_TITLE = "saturn_title";
    private static final String EXTRA_ARGS = "saturn_args";

    public static void launch(Class<?> page, String title) {
        launch(page, title, null);
    }

    /** Opens the page from the current activity (or as a new task when there is none). */
    public static void launch(Class<?> page, String title, Bundle args) {
        Activity current = CallalinConfig.getCurrentActivity();
        Context context = current != null ? current : CallalinConfig.getContext();
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_PAGE, page == null ? null : page.getSimpleName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGS, args);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        addLine(content, title, 20);
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        if (page != null) {
            addLine(content, page, 14);
        }
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        if (args != null) {
            for (String key : new TreeSet<>(args.keySet())) {
                addLine(content, key + "=" + args.get(key), 14);
            }
        }
        setContentView(content);
    }

    private void addLine(LinearLayout content, String text, int size) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextSize(size);
        content.addView(line);
    }
}
