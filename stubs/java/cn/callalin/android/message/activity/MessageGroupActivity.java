/* Stand-in for the maker SDK's message box screen (cn.callalin.android.message.activity): the title 消息 and
 * the unread count. */
package cn.callalin.android.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.message.MessageManager;

public class MessageGroupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("未读消息 " + MessageManager.getInstance().getUnreadCount());
        setContentView(text);
    }
}
