/*
 * Two calls a home list page implements: scrolling to its top and reporting whether the user sees
 * it.
 */
package scroll;

/**
 * A home list page that can be scrolled back to its top while the user sees it.
 */
public interface ScrollCallback {
    void scrollToTop();

    boolean isUserVisible();
}
