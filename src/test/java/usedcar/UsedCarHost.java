package usedcar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.callalin.drunkremind.android.model.CarInfo;
import remoteapi.CarListByIdsApi;

/**
 * Hosts the used-car module's pages and dialogs as a host app does (a support FragmentActivity), and reads what
 * they show and what the backend stand-in kept.
 */
final class UsedCarHost {
    private UsedCarHost() {
    }

    static FragmentActivity activity() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // fragments can be committed and shown at once.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Shows a page in the activity, as a host activity's content. */
    static FragmentActivity show(Fragment page) {
        FragmentActivity activity = activity();
        // commitNow runs the transaction before returning, so the page's view exists afterwards;
        // the idle then runs what the page posted to the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A car as the module's lists give it to the host, from the backend stand-in. */
    static CarInfo car(String id) throws Exception {
        return new CarListByIdsApi().getCarListByIds(id).get(0);
    }

    /** The shown dialog or page of that type, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Only fragments of the activity's own manager are seen, not those of a page's child
        // manager; the first match in list order wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A DialogFragment counts only while its Dialog exists and is showing; any other
            // fragment of the type counts as soon as it is added.
            if (type.isInstance(fragment) && (!(fragment instanceof DialogFragment)
                    || (((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()))) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only the view and its descendants are checked, so a hidden ancestor of the starting view
        // does not stop the walk.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view with that text. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The leads the backend stand-in kept, newest first. */
    static JSONArray keptLeads(String backend) throws Exception {
        try (InputStream in = new URL(backend + "/api/open/v3/ershouche/clue/list.htm").openStream()) {
            // The \A delimiter makes the whole stream one token; an empty body makes next() throw
            // NoSuchElementException.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JSON.parseObject(body).getJSONArray("data");
        }
    }
}
