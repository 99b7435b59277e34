/*
 * Window.Callback that forwards every call to the callback given at construction and returns its
 * result unchanged. A subclass wraps a window's existing callback, overrides the methods it
 * watches, and calls super so the window keeps its normal handling.
 */
package dialogmanager;

import android.view.Window;

/** A window callback that hands every event to another; subclasses hook the ones they watch. */
public class WindowCallbackDelegate implements Window.Callback {
    /**
     * The wrapped callback must not be null, since every method calls it without a check.
     */
    private final Window.Callback delegate;

    public WindowCallbackDelegate(Window.Callback delegate) {
        this.delegate = delegate;
    }

    /**
     * A true result means the delegate consumed the key; a subclass that returns before calling
     * super stops the key from reaching the window's normal handling.
     */
    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(android.view.KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    /**
     * Touches follow the same rule: what the delegate returns tells the window whether the event
     * was handled.
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(android.view.MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(android.view.MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Panel and menu calls return whatever the delegate builds or decides, including a null view.
     */
    @Override
    public android.view.View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, android.view.View view, android.view.Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, android.view.Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    /**
     * Focus changes are forwarded too; a subclass that hooks them should still call super so the
     * wrapped callback keeps tracking focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    /**
     * Attach and detach pass through, so the wrapped callback still sees the window's lifecycle.
     */
    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, android.view.Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    /**
     * The overloads taking a search event or an action mode type are called by newer platform
     * versions; the single-argument forms used by older ones are forwarded as well.
     */
    @Override
    public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(android.view.ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }
}
