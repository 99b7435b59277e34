/*
 * Holds the shared log tag; the private constructor forbids instantiation.
 */
package app.log;

public class MarsLogTag {

    public static final String LOG_TAG = "Mars";

    private MarsLogTag() {
        throw new AssertionError("Instantiating utility class.");
    }
}
