package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import coachapi.CoachStudentZalroNexApi;

import com.quarador.jiakao.android.R;

/**
 * 从通讯录绑定教练：the phone's contacts; picking one binds the student to the coach with that name and
 * phone, and the screen answers RESULT_OK.
 */
public class ContactZalroNexActivity extends BaseTitleActivity {

    private final List<ContactItem> contacts = new ArrayList<>();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, ContactZalroNexActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__gift_list_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readContacts();
        List<String> rows = new ArrayList<>();
        for (ContactItem contact : contacts) {
            rows.add(contact.getName() + "  " + contact.getPhone());
        }
        ListView list = (ListView) findViewById(R.id.gift_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.mars_student__gift_row, rows));
        TextView empty = (TextView) findViewById(R.id.gift_empty);
        empty.setText(R.string.coach_contacts_empty);
        empty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bind(contacts.get(position));
            }
        });
    }

    private void readContacts() {
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                ContactItem item = new ContactItem();
                item.setName(cursor.getString(0));
                item.setPhone(cursor.getString(1));
                contacts.add(item);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void bind(final ContactItem contact) {
        final String studentName = AccountManager.getInstance().isLogin()
                ? AccountManager.getInstance().getCurrentUser().getNickname() : null;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    done = new CoachStudentZalroNexApi(studentName, contact.getName(), contact.getPhone()).request() != null;
                } catch (Exception e) {
                    done = false;
                }
                final boolean bound = done;
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(StringUtils.getString(bound ? R.string.coach_bind_success : R.string.coach_bind_failed));
                        if (bound) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.coach_contacts);
    }
}
