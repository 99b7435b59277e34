/* Stand-in for the maker share SDK's kinds of share (cn.callalin.android.share.refactor). */
package cn.callalin.android.share.refactor;

public enum ShareType {
    SHARE_IMAGE(1),
    SHARE_WEBPAGE(2);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The kind with that number; a web page for any other number. */
    public static ShareType parseType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return SHARE_WEBPAGE;
    }
}
