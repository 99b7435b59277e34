/* Stand-in for the maker SDK's message-box entry view (cn.callalin.android.message.view): a word with the unread count; a tap opens the message box. */
package cn.callalin.android.message.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;

public class MessageCenterView extends TextView implements View.OnClickListener {
    public MessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int unread = MessageManager.getInstance().getUnreadCount();
        setText(unread > 0 ? "消息 " + unread : "消息");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MessageGroupActivity.class));
    }
}
