/*
 * Drives the coach address-book page against a contacts provider registered by the test. The page
 * queries the provider for numbers and groups the rows under letter headers, each row with a bind
 * button. Tapping a row's button opens PersonalInformationActivity with the coach name and phone
 * already filled. The tall screen qualifier makes the ListView lay out every row as a child, which
 * both the text list and getChildAt rely on.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ContactZalroNexActivity;
import cn.callalin.android.mars.student.refactor.business.bind.activity.PersonalInformationActivity;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;

/** 通讯录绑定教练: the address book's numbers grouped by initial, each with a bind button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ContactBindCoachTest {

    /** The device's address book, answering the phone-number query the page makes. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, so each row's four values line up by
            // position with the columns the page asked for; a projection of another length makes
            // addRow throw. Selection and sort order are ignored, so grouping and ordering are the
            // page's work.
            MatrixCursor cursor = new MatrixCursor(projection);
            // This row's name ends with a space and its number has a country prefix with
            // separators; the page shows the name trimmed and the number as eleven plain digits.
            cursor.addRow(new Object[]{1L, "李教练 ", "+86 139-1234-5678", "LI 李 JIAO 教 LIAN 练"});
            cursor.addRow(new Object[]{2L, "刘师傅", "13800001111", "LIU 刘 SHI 师 FU 傅"});
            cursor.addRow(new Object[]{3L, "王教练", "13700002222", "WANG 王 JIAO 教 LIAN 练"});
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

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // Granted so the page's contact query isn't blocked by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void contactsShowUnderTheirInitialsAndBindOpensTheFilledForm() {
        Activity school = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 0; the started intent is taken from the host and built visible so the list
        // gets laid out.
        ContactZalroNexActivity.startForResult(school, 0);
        Activity page = Robolectric.buildActivity(ContactZalroNexActivity.class,
                shadowOf(school).getNextStartedActivity()).setup().visible().get();

        List<String> shown = SchoolScreens.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("通讯录绑定教练", "通讯录")));
        // The slice runs from header L to the first name under W: both L contacts with their
        // number and bind label, then W and its first row.
        int l = shown.indexOf("L");
        int w = shown.indexOf("W");
        assertEquals(Arrays.asList("L", "李教练", "13912345678", "绑定", "刘师傅", "13800001111", "绑定", "W", "王教练"),
                shown.subList(l, w + 2));

        // Child 2 is the row of the first contact, as the filled form shows; its bind button
        // starts the form.
        SchoolScreens.find(page.getWindow().getDecorView(), android.widget.ListView.class).getChildAt(2)
                .findViewById(com.quarador.jiakao.android.R.id.tv_bind).performClick();
        Activity form = Robolectric.buildActivity(PersonalInformationActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("李教练", ((EditText) form.findViewById(com.quarador.jiakao.android.R.id.edt_coach_name)).getText().toString());
        assertEquals("13912345678", ((EditText) form.findViewById(com.quarador.jiakao.android.R.id.edt_coach_phone)).getText().toString());
    }
}
