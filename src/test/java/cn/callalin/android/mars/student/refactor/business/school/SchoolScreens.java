/*
 * Static helpers shared by the screen tests. loadDetail runs CourseApi's loadJiaXiaoDetail on a
 * separate thread, waits for it, and rethrows any exception on the caller's thread. texts and find
 * walk a view tree depth first. startNext turns the next recorded activity start into a running
 * activity after checking its class.
 */
package cn.callalin.android.mars.student.refactor.business.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.CourseApi;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;

/** Loads a school from the backend stand-in, starts the screen a tap opened, reads what it shows. */
public final class SchoolScreens {
    private SchoolScreens() {
    }

    public static JiaXiaoDetail loadDetail(String id) throws Exception {
        // One-element arrays let the lambda hand back a result or an exception. join makes both
        // writes visible before they are read.
        final JiaXiaoDetail[] detail = new JiaXiaoDetail[1];
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                detail[0] = new CourseApi().loadJiaXiaoDetail(id, null);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        thread.join();
        // A failure rethrows the original exception. Otherwise the loaded detail is returned, even
        // if it is null.
        if (failure[0] != null) {
            throw failure[0];
        }
        return detail[0];
    }

    /**
     * Returns the texts in depth-first order, so a test can check membership or dump the list in
     * an assertion message.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree. Only each view's own visibility is
        // checked, so hidden labels never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. A TextView that is also a ViewGroup would still have its
        // children visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Consumes the next recorded start from the queue. If nothing was started, intent is null and
     * getComponent throws.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns view itself if it matches. Otherwise it returns the first match depth first, or null
     * when the tree has none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
