/* Stand-in for the maker share SDK's kinds of share (cn.callalin.android.share.refactor). */
package cn.callalin.android.share.refactor;

public enum ShareType {
    SHARE_IMAGE,
    SHARE_WEBPAGE
}
