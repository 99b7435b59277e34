/*
 * Checks isWeChatInstalled, a Kotlin top-level function called through its WeChatInstallCheckKt
 * class. It uses Robolectric's package manager, which starts without the package and then has it
 * installed.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat counts as installed only when its package is on the phone. */
@RunWith(RobolectricTestRunner.class)
public class WeChatInstallCheckTest {

    @Test
    public void installedOnlyWithWeChatsPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(WeChatInstallCheckKt.isWeChatInstalled(app));

        // The installed entry carries nothing but a package name, so the check has to pass on the
        // name alone.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(WeChatInstallCheckKt.isWeChatInstalled(app));
    }
}
