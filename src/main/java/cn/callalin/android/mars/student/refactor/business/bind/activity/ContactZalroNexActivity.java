/*
 * Shows the address book's phone numbers as a list grouped by letter, for picking a coach to bind.
 * onCreate sets the adapter and then asks for READ_CONTACTS. When the answer arrives, it reads
 * every phone row, or uses an empty list if not all permissions were granted. showContacts then
 * builds the rows: one title row, then the contacts, with a letter divider each time the initial
 * changes. When an activity started from here returns RESULT_OK, this screen closes with RESULT_OK
 * as well.
 */
package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import contact.adapter.ContactListAdapter;
import permissionlistener.PermissionResultListener;

/**
 * 通讯录绑定教练：列出通讯录里的号码（按首字母分组），点“绑定”把这位联系人作为教练填进绑定表单
 */
public class ContactZalroNexActivity extends BaseTitleActivity {
    /**
     * readContacts reads these columns by index 0 to 3, so their order here must stay as it is.
     */
    private static final String[] PROJECTION = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, "sort_key"};

    private ContactListAdapter adapter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContactZalroNexActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ContactListAdapter();
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // Contacts are loaded only inside the permission callback, so a denial shows the empty
        // view and the query never runs.
        PermissionUtils.requestPermissions(this, new PermissionResultListener() {
            @Override
            public void permissionsResult(PermissionsResult result) {
                showContacts(result.getGrantedAll() ? readContacts() : new ArrayList<ContactItem>());
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void showContacts(List<ContactItem> contacts) {
        List<ContactItem> rows = new ArrayList<>();
        // The type-4 title row is added only when at least one contact exists.
        if (!contacts.isEmpty()) {
            ContactItem title = new ContactItem();
            title.setType(4);
            rows.add(title);
        }
        // Starting from null means the first contact always opens a divider. For example, keys Li,
        // lu and Wang give an L divider, Li, lu, then a W divider and Wang. If the same initial
        // comes back after a different one, it gets a second divider.
        String letter = null;
        for (ContactItem contact : contacts) {
            String initial = initialOf(contact.getSortKey());
            if (!initial.equals(letter)) {
                letter = initial;
                ContactItem divider = new ContactItem();
                divider.setType(1);
                divider.setPinyin(initial);
                rows.add(divider);
            }
            rows.add(contact);
        }
        adapter.setData(rows);
        findViewById(R.id.tv_empty).setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The upper-case first letter of the sort key; "#" for anything else. */
    private static String initialOf(String sortKey) {
        // Examples: zhang gives Z; 3abc and 张 give #; null and an empty key give #. Locale.ROOT
        // keeps the result the same whatever the device language is.
        if (sortKey == null || sortKey.isEmpty()) {
            return "#";
        }
        String first = sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    private List<ContactItem> readContacts() {
        List<ContactItem> contacts = new ArrayList<>();
        // Sorting by sort_key with the localized collation delivers contacts in sort-key order, so
        // contacts that share an initial sit next to each other.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null,
                "sort_key COLLATE LOCALIZED asc");
        // A null cursor is treated as an address book with no contacts.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(2);
                // Rows without a number are skipped.
                if (phone == null) {
                    continue;
                }
                // Spaces and dashes are removed first, then a leading +86 is cut, so +86 123-4567
                // becomes 1234567; any other country prefix is kept.
                phone = phone.replace(" ", "").replace("-", "");
                if (phone.startsWith("+86")) {
                    phone = phone.substring(3);
                }
                ContactItem item = new ContactItem();
                // The contact id is stored in avatarId.
                item.setAvatarId(cursor.getLong(0));
                // A null display name becomes an empty string, so later code always gets a
                // non-null name.
                item.setName(cursor.getString(1) == null ? "" : cursor.getString(1).trim());
                item.setPhone(phone);
                item.setSortKey(cursor.getString(3));
                contacts.add(item);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this list open, so another contact can be picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_bind_coach;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.contact_title);
    }

    @Override
    public String getStatName() {
        return "通讯录绑定教练";
    }
}
