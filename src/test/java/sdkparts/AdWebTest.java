package sdkparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import backend.StubBackend;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.webview.AdWebActivity;
import cn.callalin.android.sdk.advert.webview.AdWebParams;
import testsupport.Wait;

/** Ad web page: it opens its URL; an APK link is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AdWebTest {
    private static final String APK = "http://ad.example/ad/app/demo.apk";

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        // FileProvider keeps the folders it read in a static map, and each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private WebView openPage() {
        AdItem item = new AdItem();
        item.setAdId(262);
        item.setAdvertId(9001);
        AdWebActivity.Companion.launch(new AdWebParams(item), new HtmlExtra.Builder().setUrl("http://ad.example/page.html").build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdWebActivity activity = Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.fragmentContainer)).getChildAt(0);
    }

    @Test
    public void anApkLinkIsDownloadedAndOffered() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        WebView page = openPage();
        assertEquals("http://ad.example/page.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getDownloadListener().onDownloadStart(APK, "ua", null, "application/vnd.android.package-archive", 200);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent[] install = new Intent[1];
        Wait.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        assertEquals("content", apk.getScheme());
        assertEquals("demo.apk", apk.getLastPathSegment());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "demo.apk");
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quarador.jiakao.android.fileprovider", file), apk);
        assertTrue(file.length() > 0);
        String log = ShadowLog.getLogsForTag("AdLogger").toString();
        assertTrue(log, log.contains("track downloadStart") && log.contains("track downloadFinish"));
    }

    @Test
    public void onAMobileNetworkTheUserIsAskedFirstAndWithoutOneNothingStarts() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        WebView page = openPage();
        shadowOf(page).getDownloadListener().onDownloadStart(APK, "ua", null, "application/vnd.android.package-archive", 200);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您当前处于移动网络，下载将消耗流量，是否下载？", shadowOf(dialog).getMessage().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        network(-1);
        ShadowToast.reset();
        shadowOf(page).getDownloadListener().onDownloadStart(APK, "ua", null, "application/vnd.android.package-archive", 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络后再尝试下载", ShadowToast.getTextOfLatestToast());
    }
}
