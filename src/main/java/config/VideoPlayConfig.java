/*
 * The limit is a fixed three plays, the same for every page, and nothing changes it at run time.
 */
package config;

/** How often an explanation video may be played on one practice page before the play limit shows. */
public final class VideoPlayConfig {
    private static final int MAX_PLAY_COUNT = 3;

    private VideoPlayConfig() {
    }

    public static int getMaxPlayCount() {
        return MAX_PLAY_COUNT;
    }
}
