/*
 * Searches a view tree depth-first, parent before children, for text views whose whole text equals
 * the given string exactly. withText gathers every match in that order, first takes the earliest
 * match or null when there is none, and shows asks whether any match is really on screen. isShown
 * also requires every ancestor to be visible and the view to be attached.
 */
package booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the shown text views of a screen by their text. */
final class Views {
    private Views() {
    }

    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    static TextView first(View root, String text) {
        List<TextView> found = withText(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean shows(View root, String text) {
        for (TextView view : withText(root, text)) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }
}
