/*
 * A no-argument listener: onAction reruns whatever the user asked for.
 */
package callback;

/**
 * Told when the user asks for something to happen again (reload, switch mode).
 */
public interface ActionCallback {
    void onAction();
}
