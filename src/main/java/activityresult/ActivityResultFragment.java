/*
 * startForResult reuses one headless fragment per activity, found by its tag, stores the callback
 * on it and starts the screen from it. The result arrives in the fragment's onActivityResult,
 * which hands it to the stored callback once. Only one callback is held, so a second start before
 * the first result replaces it.
 */
package activityresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Starts a screen for a result on behalf of a caller with no activity callback of its own: a
 * view-less fragment added to the current activity starts it and hands the result to the callback.
 */
public class ActivityResultFragment extends Fragment {
    private static final String TAG = "activityresult.ActivityResultFragment";

    private ActivityResultCallback callback;

    public static void startForResult(FragmentActivity activity, Intent intent, int requestCode, ActivityResultCallback callback) {
        ActivityResultFragment fragment = (ActivityResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            // commitNow attaches the fragment at once, because a fragment not yet attached cannot
            // start an activity for a result.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.callback = callback;
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            ActivityResultCallback current = callback;
            // The callback is cleared before the call, so it may start another request itself and
            // that new callback survives.
            callback = null;
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
