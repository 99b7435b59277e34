/*
 * Exercises PermissionRequestHelper.requestPermission for the contacts permission in three cases:
 * already granted, granted at the prompt, and denied. A prompt is answered by handing the result
 * to the fragments of the platform fragment manager, where the request is pending. The guide shown
 * on denial lives in the support fragment manager instead. Grants are recorded in granted by a
 * DefaultPermissionCallback whose custom description must appear in the guide.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {
    private FragmentActivity activity;
    private final List<String> granted = new ArrayList<>();

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * customDesc is the extra line the guide dialog should show; null is passed where no guide is
     * expected.
     */
    private DefaultPermissionCallback callback(String customDesc) {
        return new DefaultPermissionCallback(customDesc) {
            @Override
            public void onPermissionGranted(String permission) {
                granted.add(permission);
            }
        };
    }

    /** Answers the pending system prompt the way the user would. */
    private void answer(String permission, int result) {
        // Every fragment is sent the result, so the test doesn't need to know which one holds the
        // pending request.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(0x7e, new String[]{permission}, new int[]{result});
        }
        // Idles the main looper so that callbacks posted after the result have run before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that records every TextView's text, button labels included, since Button
     * extends TextView.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void grantedPermissionCallsBackAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the permission already held, the callback fires synchronously, before any looper
        // idle.
        PermissionRequestHelper.requestPermission(activity, Manifest.permission.READ_CONTACTS, callback(null));
        assertEquals(1, granted.size());
    }

    @Test
    public void grantAtThePromptCallsBack() {
        PermissionRequestHelper.requestPermission(activity, Manifest.permission.READ_CONTACTS, callback(null));
        // Nothing is granted while the prompt is open; only the answer triggers the callback.
        assertEquals(0, granted.size());
        answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted.size());
    }

    @Test
    public void deniedForeverShowsTheGuideThatOpensSettings() {
        PermissionRequestHelper.requestPermission(activity, Manifest.permission.READ_CONTACTS,
                callback("请打开读取通讯录权限！"));
        answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED);

        assertEquals(0, granted.size());
        // Denial leads to a toast plus the guide dialog, which is the first fragment of the
        // support fragment manager.
        assertEquals("请设置读取通讯录权限", ShadowToast.getTextOfLatestToast());
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(guide.getDialog());
        List<String> texts = new ArrayList<>();
        View content = guide.getDialog().getWindow().getDecorView();
        collectTexts(content, texts);
        assertTrue(texts.toString(), texts.contains("温馨提示"));
        assertTrue(texts.toString(), texts.contains("读取通讯录"));
        // The custom description passed to callback appears in the guide, alongside the title and
        // the permission's name.
        assertTrue(texts.toString(), texts.contains("请打开读取通讯录权限！"));

        List<View> buttons = new ArrayList<>();
        findButtons(content, buttons);
        assertEquals("知道了", ((Button) buttons.get(0)).getText().toString());
        // The first button found, the acknowledge button, opens the app's details page in system
        // settings.
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    /**
     * The same depth-first walk as collectTexts, so buttons come in layout order and index 0 is
     * the first button in the dialog.
     */
    private static void findButtons(View view, List<View> out) {
        if (view instanceof Button) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
