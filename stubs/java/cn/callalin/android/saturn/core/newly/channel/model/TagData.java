/* Stand-in for the maker community SDK's channel tags (cn.callalin.android.saturn.core.newly.channel.model). */
package cn.callalin.android.saturn.core.newly.channel.model;

public final class TagData {
    /** The id of the community's question-and-answer tag. */
    private static final long ASK_TAG_ID = -10001L;

    private TagData() {
    }

    public static long getAskTagId() {
        return ASK_TAG_ID;
    }
}
