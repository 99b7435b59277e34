/*
 * A one-method callback that is handed the item of type T the user picked.
 */
package selection;

/**
 * Told which item the user picked while a list is in selection mode.
 */
public interface SelectionListener<T> {
    void onSelected(T item);
}
