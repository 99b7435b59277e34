/* Stand-in for the maker SDK's message centre entry (cn.callalin.android.message.Mercury): reports the unread
 * count that MessageManager keeps. */
package cn.callalin.android.message;

public final class Mercury {
    private Mercury() {
    }

    public static MessageUnreadInfo getMessageUnreadInfo() {
        return new MessageUnreadInfo(MessageManager.getInstance().getUnreadCount());
    }

    public static final class MessageUnreadInfo {
        private final int unreadCount;

        MessageUnreadInfo(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
