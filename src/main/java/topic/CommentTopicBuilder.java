/*
 * Strips every angle-bracket tag with a regex, then trims. For example, "<b>慢</b>行 " becomes "慢行".
 * HTML entities are left as they are.
 */
package topic;

/** The spoken tip of a question's short explanation: its text without markup, or "" when there is none. */
public final class CommentTopicBuilder {
    private CommentTopicBuilder() {
    }

    public static String build(String conciseExplain) {
        if (conciseExplain == null) {
            return "";
        }
        return conciseExplain.replaceAll("<[^>]*>", "").trim();
    }
}
