/*
 * Robolectric tests build the share dialog with three channel keys and a share-data JSON, tap
 * channels by their visible labels, and check the toasts, the dialog state, the result callback
 * and the ShareManager log. Whether the weixin app counts as installed is controlled by adding or
 * removing its package in the shadow package manager; tearDown removes it after each test.
 */
package sdkparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.webview.share.ShareDialog;

/** Share dialog: the channel grid, a channel whose app is missing, a WeChat mini-program share. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private Activity activity;
    /**
     * Collects each callback as "key result", for example "weixin 1", so a whole run can be
     * compared as one string.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
    }

    private ShareDialog show(String shareDataJson) {
        // Channels are given as a comma-separated key list, and every dialog in these tests uses
        // the same builder settings apart from the JSON.
        ShareDialog dialog = new ShareDialog.Builder(activity)
                .setChannels("weixin,qq,nosuch")
                .setShareDataJson(shareDataJson)
                .setResultCallback((key, result) -> results.add(key + " " + result))
                .build();
        dialog.show();
        // Idling lets the dialog's views be laid out and shown, so that find() can see them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View find(View view, String text) {
        // Returns the first shown TextView, searched depth-first, whose text equals the label
        // exactly, or null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapChannel(ShareDialog dialog, String label) {
        View text = find(dialog.getWindow().getDecorView(), label);
        ((View) text.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChannelSharesOnceItsAppIsInstalled() {
        String json = "{\"title\":\"驾考\",\"useWxMini\":true,\"wxMiniUserName\":\"gh_1\",\"wxMiniPath\":\"/pages/a\"}";
        ShareDialog dialog = show(json);
        View root = dialog.getWindow().getDecorView();
        for (String label : new String[]{"微信好友", "QQ好友", "复制链接", "刷新", "取消"}) {
            assertTrue(label, find(root, label) != null);
        }
        // The qq key shows the QQ好友 entry but no QQ空间 entry.
        assertTrue(find(root, "QQ空间") == null);

        tapChannel(dialog, "微信好友");
        assertEquals("该平台未安装", ShadowToast.getTextOfLatestToast());
        // Tapping a channel whose app is missing shows a toast, closes the dialog and reports no
        // result.
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Clearing the log keeps earlier lines out of the search below.
        ShadowLog.clear();
        // A fresh dialog is needed because the first one closed.
        dialog = show(json);
        tapChannel(dialog, "微信好友");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[weixin 1]", results.toString());
        boolean miniProgram = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareManager")) {
            // The logged target joins wxMiniUserName and wxMiniPath from the JSON, so gh_1 and
            // /pages/a become gh_1/pages/a.
            miniProgram |= item.msg.contains("to WEIXIN as mini program gh_1/pages/a");
        }
        assertTrue(miniProgram);
    }

    @Test
    public void badShareDataShowsTheParseErrorAndSharesNothing() {
        // The JSON is cut off after "title":, so parsing fails.
        ShareDialog dialog = show("{\"title\":");
        tapChannel(dialog, "QQ好友");
        String toast = ShadowToast.getTextOfLatestToast();
        // The exact toast text is not fixed; it only has to differ from the success message and
        // the not-installed message.
        assertTrue(toast, toast != null && !toast.equals("分享成功") && !toast.equals("该平台未安装"));
        assertTrue(results.isEmpty());
    }
}
