/*
 * Single queue of dialog tasks: enqueue shows a task at once when nothing is current and otherwise
 * holds it. dismissDialog clears the current task and shows the next one. Both synchronize on the
 * instance.
 */
package dialogmanager;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.Queue;

import com.quarador.jiakao.android.dialog.manager.task.DialogTask;
import com.quarador.jiakao.android.dialog.manager.task.FragmentDialogTask;

/**
 * Shows the app's pop-up dialogs one at a time: a dialog asked for while another is showing waits
 * until that one is done (dismissDialog), then shows.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private final Queue<DialogTask> waiting = new ArrayDeque<>();
    /**
     * Null means no dialog is showing.
     */
    private DialogTask current;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(DialogFragment dialog, FragmentManager fragmentManager) {
        enqueue(new FragmentDialogTask(dialog, fragmentManager));
    }

    /**
     * Same as show.
     */
    public void showDialog(DialogFragment dialog, FragmentManager fragmentManager) {
        show(dialog, fragmentManager);
    }

    public synchronized void enqueue(DialogTask task) {
        waiting.add(task);
        if (current == null) {
            showNext();
        }
    }

    /** The showing dialog is done; the next one waiting shows. */
    public synchronized void dismissDialog() {
        // Callers must report each dismissal here; without it current stays set and every later
        // dialog waits forever.
        current = null;
        showNext();
    }

    private void showNext() {
        // poll returns null on an empty queue, which leaves the manager idle.
        current = waiting.poll();
        if (current != null) {
            current.showDialog();
        }
    }
}
