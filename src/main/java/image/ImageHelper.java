/*
 * Turns a list of picture URLs into a new, cleaned list.
 */
package image;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture lists handed over in links.
 */
public final class ImageHelper {
    private ImageHelper() {
    }

    /** The picture URLs that are not blank, trimmed, in order. */
    public static List<String> toImageList(List<String> urls) {
        // Always a new list, empty for a null input, so callers may change it; e.g. [" a ", "",
        // null, "b"] gives ["a", "b"].
        List<String> images = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
        }
        return images;
    }
}
