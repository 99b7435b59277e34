/* Stand-in for the maker SDK's message box (cn.callalin.android.message): keeps the unread count; no push
 * service delivers messages here, so it stays 0 until something sets it. */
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

    public synchronized void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
