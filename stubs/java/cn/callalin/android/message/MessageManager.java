/* Stand-in for the maker SDK's message box (cn.callalin.android.message): keeps the unread count and
 * announces a change with the SDK's local broadcast; no push service delivers messages here, so it stays 0
 * until something sets it. */
package cn.callalin.android.message;

public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private int unreadCount;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        synchronized (this) {
            if (this.unreadCount == unreadCount) {
                return;
            }
            this.unreadCount = unreadCount;
        }
        cn.callalin.android.core.config.CallalinConfig.getLocalBroadcastManager()
                .sendBroadcast(new android.content.Intent(ACTION_COUNT_CHANGED));
    }

    /** The local broadcast the message box sends when its unread count changes. */
    public static final String ACTION_COUNT_CHANGED = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";
}
