/*
 * Covers PermissionHelper's startup flows on a bare FragmentActivity. requestStartupPermissions
 * first shows a guide listing location, storage and phone state; clicking its button makes the
 * activity request the three STARTUP permissions. answer then feeds a result to every framework
 * fragment, and the listener must receive exactly one PermissionsResult.
 * checkAndRequestPermissions asks nothing on a first launch. Once first_entry_main is false and
 * the permissions come back denied, it shows PermissionGuideDialog with a settings button and
 * three rows. collect and texts walk view trees so views can be found by their text.
 */
package permission.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.permission.model.PermissionsResult;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;
import permissionlistener.PermissionResultListener;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Order matters: the request intent's permission names are compared with this array by
     * assertArrayEquals.
     */
    private static final String[] STARTUP = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private FragmentActivity activity;
    /**
     * Filled by the listener in the startup test; JUnit makes a new test instance per method, so
     * it starts empty each time.
     */
    private final List<PermissionsResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void answer(int result) {
        // Results go to framework android.app.Fragment instances from getFragmentManager, not the
        // support manager, so the request is expected to come from such a fragment.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // The same result is used for all three entries, so a test can model only all granted
            // or all denied.
            fragment.onRequestPermissionsResult(0x7e, STARTUP, new int[]{result, result, result});
        }
        // Idled so that anything posted while handling the result, such as the listener call or a
        // dialog, has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void startupGuideListsTheThreePermissionsThenTheSystemAsks() {
        PermissionHelper.requestStartupPermissions(activity, activity.getSupportFragmentManager(),
                new PermissionResultListener() {
                    @Override
                    public void permissionsResult(PermissionsResult result) {
                        results.add(result);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        // The guide's views are read from its dialog window's decor view, which holds everything
        // the dialog shows.
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = guide.getDialog().getWindow().getDecorView();
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("温馨提示"));
        assertTrue(texts.toString(), texts.contains("定位信息"));
        assertTrue(texts.toString(), texts.contains("手机存储"));
        assertTrue(texts.toString(), texts.contains("手机状态"));

        List<View> views = new ArrayList<>();
        collect(root, views);
        // Every Button found must read 知道了 and is clicked; with the guide's single button this is
        // one click.
        for (View view : views) {
            if (view instanceof Button) {
                assertEquals("知道了", ((Button) view).getText().toString());
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the system permission prompt as a started-for-result intent carrying
        // ACTION_REQUEST_PERMISSIONS and the names array.
        android.content.Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        assertArrayEquals(STARTUP, prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, results.size());
        assertTrue(results.get(0).getGrantedAll());
    }

    @Test
    public void laterLaunchWithPermissionsRefusedForGoodShowsTheSettingsGuide() {
        // Setting first_entry_main to false marks this as a later launch; without it
        // checkAndRequestPermissions takes the first-launch path, which the last test shows asks
        // nothing.
        EventTracker.putBoolean("first_entry_main", false);
        PermissionHelper.checkAndRequestPermissions(activity, activity.getSupportFragmentManager());
        // All three come back denied, and the helper answers with the settings guide rather than a
        // second prompt.
        answer(PackageManager.PERMISSION_DENIED);

        PermissionGuideDialog guide = (PermissionGuideDialog) activity.getSupportFragmentManager().getFragments().get(0);
        View root = guide.getView();
        assertEquals("去开启", ((TextView) root.findViewById(R.id.permission_btn)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.permission_close).getVisibility());
        RecyclerView list = root.findViewById(R.id.permission_recyclerview);
        // Three rows, one for each startup permission, in contrast to the two passed in
        // PermissionGuideDialogTest.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void firstLaunchOnlyReportsAndAsksNothing() {
        PermissionHelper.checkAndRequestPermissions(activity, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // No prompt intent and no support fragments: on a first launch nothing is requested or
        // shown.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}
