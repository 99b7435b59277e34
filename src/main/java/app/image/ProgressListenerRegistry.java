/*
 * Keeps, per image URL, the progress listeners registered for it: adding creates the URL's list on
 * first use, and removing drops the list once it is empty, so the map holds only URLs that still
 * have listeners.
 */
package app.image;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按图片地址登记的下载进度监听
 */
public final class ProgressListenerRegistry {

    private static final Map<String, List<ProgressListener>> LISTENERS = new ConcurrentHashMap<>();

    private ProgressListenerRegistry() {
    }

    public static void addListener(String imageUrl, ProgressListener listener) {
        List<ProgressListener> listeners = LISTENERS.get(imageUrl);
        if (listeners == null) {
            // A copy-on-write list lets the listeners be iterated while others are added or
            // removed.
            listeners = new CopyOnWriteArrayList<>();
            LISTENERS.put(imageUrl, listeners);
        }
        listeners.add(listener);
    }

    public static void removeListener(String imageUrl, ProgressListener listener) {
        List<ProgressListener> listeners = LISTENERS.get(imageUrl);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                LISTENERS.remove(imageUrl);
            }
        }
    }
}
