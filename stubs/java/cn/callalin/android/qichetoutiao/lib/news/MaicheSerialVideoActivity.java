/* Stand-in for the news SDK's series video list (cn.callalin.android.qichetoutiao.lib.news): a plain page naming the series; no video plays. */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

public class MaicheSerialVideoActivity extends Activity {
    private static final String EXTRA_SERIAL_NAME = "serial_name";

    public static void launch(long serialId, String serialName) {
        Activity current = CallalinConfig.getCurrentActivity();
        Context context = current != null ? current : CallalinConfig.getContext();
        Intent intent = new Intent(context, MaicheSerialVideoActivity.class).putExtra("serial_id", serialId)
                .putExtra(EXTRA_SERIAL_NAME, serialName);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评测详解");
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_SERIAL_NAME) + " 评测视频");
        setContentView(text);
    }
}
