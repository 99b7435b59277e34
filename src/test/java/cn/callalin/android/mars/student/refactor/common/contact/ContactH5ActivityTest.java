/*
 * Runs the contacts web page screen against a fake address book and checks the answer the page
 * gets when it asks for contacts over the app's bridge URL. setUp registers the provider, starts
 * the page through its own start method and builds it from the intent that call produced.
 * askForContacts then fires the bridge URL at the page's WebViewClient and unpacks the JavaScript
 * the screen evaluated in reply. The two tests differ only in whether the contacts permission was
 * granted first.
 */
package cn.callalin.android.mars.student.refactor.common.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;

@RunWith(RobolectricTestRunner.class)
public class ContactH5ActivityTest {

    /** The address book the test's phone holds. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same two rows whatever is asked. Row values are positional, so they line
            // up only with a five-column projection in the order the screen requests. The names
            // and numbers carry spaces, dashes and a country prefix for the screen to strip.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, 11L, " 王-小明 ", "+86 138-0000-0000", "WANG"});
            cursor.addRow(new Object[]{2L, 12L, "李四", "010 8888 0000", "LI"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ContactH5Activity page;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Registered under the contacts authority, so the screen's contact queries reach
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactH5Activity.start(from, new HtmlExtra.Builder().setUrl("http://127.0.0.1:9/friend-school.html").build());
        // The page is built from the intent that start produced, so whatever extras it packs reach
        // the screen as they would in real use.
        Intent opened = shadowOf(from).getNextStartedActivity();
        page = Robolectric.buildActivity(ContactH5Activity.class, opened).setup().get();
    }

    private JSONObject askForContacts() {
        WebView webView = page.getWebView();
        assertEquals("http://127.0.0.1:9/friend-school.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "callalin-bridge://jiakao.contact.luban.callalin.cn/getContact"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Takes everything after the method name and its comma, up to but not including the last
        // character, which drops the closing bracket of the call. Wrapping that as the value of r
        // and calling getString yields the inner JSON text, whether the reply was passed as a
        // quoted string or as an object.
        String result = script.substring(script.indexOf("\"getContact\",") + "\"getContact\",".length(), script.length() - 1);
        return JSON.parseObject(JSON.parseObject("{\"r\":" + result + "}").getString("r"));
    }

    @Test
    public void pageGetsTheAddressBookOnceContactsAreAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JSONObject answer = askForContacts();
        assertTrue(answer.getBooleanValue("success"));
        JSONArray contacts = answer.getJSONArray("data");
        assertEquals(2, contacts.size());
        // Expected clean-up: the first name loses its spaces and dash, '+86 138-0000-0000' loses
        // its country prefix, spaces and dashes to give 13800000000, and '010 8888 0000' becomes
        // 01088880000.
        assertEquals("王小明", contacts.getJSONObject(0).getString("name"));
        assertEquals("13800000000", contacts.getJSONObject(0).getString("phone"));
        assertEquals("01088880000", contacts.getJSONObject(1).getString("phone"));
    }

    @Test
    public void withoutThePermissionThePageIsToldNo() {
        JSONObject answer = askForContacts();
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("获取通讯录数据失败", answer.getString("message"));
    }
}
