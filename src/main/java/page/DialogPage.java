package page;

/**
 * Marks a page that shows as a dialog over another page.
 */
public interface DialogPage {
}
