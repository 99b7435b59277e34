/*
 * Keeps one marked node per level of an entrance path in a shared static array. markEntrance
 * writes a level and clears every deeper one, and the two getters read that array. All three
 * methods hold the same class lock, so a reader never sees a path that is only half cleared.
 */
package cn.callalin.drunkremind.android.utils;

/**
 * Which page the user came through to a lead form, sent with the lead. Each level of the path (1 the
 * module's entry, 2 the page below it, ...) holds the node marked last at that level.
 */
public final class EntranceUtils {
    private static final int LEVELS = 3;
    private static final EntranceNode[] path = new EntranceNode[LEVELS];

    public enum EntranceNode {
        车辆详情
    }

    private EntranceUtils() {
    }

    /** Marks the node at the level and forgets the levels below it. */
    public static synchronized void markEntrance(int level, EntranceNode node) {
        // Level is 1-based, so level 1 writes slot 0. A level outside 1 to 3 throws
        // ArrayIndexOutOfBoundsException.
        path[level - 1] = node;
        // Clearing the deeper slots keeps a page from an earlier visit out of the new path.
        // Marking level 1 after levels 1 to 3 leaves only slot 0.
        for (int i = level; i < LEVELS; i++) {
            path[i] = null;
        }
    }

    /** The deepest node marked, by its name; null before any mark. */
    public static synchronized String getEntrancePageId() {
        // Scans from the deepest slot upward, so the first non-null slot found is the deepest
        // mark.
        for (int i = LEVELS - 1; i >= 0; i--) {
            if (path[i] != null) {
                return path[i].name();
            }
        }
        return null;
    }

    /** The marked nodes from the top level down, joined by "-". */
    public static synchronized String getEntrancePageName() {
        StringBuilder name = new StringBuilder();
        for (EntranceNode node : path) {
            if (node != null) {
                // The dash goes in only after something is already appended. A null slot between
                // two marks therefore leaves no double dash and no leading dash.
                name.append(name.length() > 0 ? "-" : "").append(node.name());
            }
        }
        return name.toString();
    }
}
