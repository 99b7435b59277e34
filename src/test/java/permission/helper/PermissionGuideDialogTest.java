/*
 * Exercises PermissionGuideDialog on a bare FragmentActivity. show() passes a model with a title,
 * a description, a button text, two permission items and a true flag, idles the main looper, and
 * returns the first support fragment. One test checks the bound texts, the visible close control
 * and the two-row adapter. It also checks that the button starts the app-details settings screen
 * while reminders stay on. The other test ticks the box, closes the dialog, and expects
 * PermissionRemindPrefs to stop reminding.
 */
package permission.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import com.quarador.jiakao.android.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideDialogTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private PermissionGuideDialog show() {
        PermissionGuideDialog.show(activity.getSupportFragmentManager(), new PermissionGuideModel(
                "温馨提示", "建议您自行开启以下权限", "去开启", Arrays.asList(
                new PermissionItemModel("定位信息", "开启定位权限", R.drawable.jiakao_ic_tanchuang_dingwei),
                new PermissionItemModel("手机存储", "开启手机存储权限", R.drawable.jiakao_ic_tanchuang_chunchu)),
                true));
        // The show call commits a fragment transaction that runs later; idling the main looper
        // runs it so getFragments() is not empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 holds the dialog only because the bare activity has no other support fragments.
        return (PermissionGuideDialog) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void showsTheItemsAndTheButtonOpensSettings() {
        View root = show().getView();
        assertEquals("温馨提示", ((TextView) root.findViewById(R.id.permission_title)).getText().toString());
        assertEquals("建议您自行开启以下权限", ((TextView) root.findViewById(R.id.permission_desc)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.permission_close).getVisibility());
        RecyclerView list = root.findViewById(R.id.permission_recyclerview);
        // measure(0, 0) passes UNSPECIFIED specs of size 0; the fixed layout afterwards gives the
        // RecyclerView bounds.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // A row is created and bound by hand (view type 0, position 1 = the second item, 手机存储)
        // because laid-out children are not relied on; its texts are then searched.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(second, 1);
        assertTrue(texts(second.itemView).contains("手机存储"));

        TextView button = root.findViewById(R.id.permission_btn);
        assertEquals("去开启", button.getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Pressing the button with the box unticked leaves reminders on.
        assertTrue(PermissionRemindPrefs.shouldRemind());
    }

    @Test
    public void tickedBoxStopsLaterReminders() {
        View root = show().getView();
        ((CheckBox) root.findViewById(R.id.permission_box)).setChecked(true);
        root.findViewById(R.id.permission_close).performClick();
        // Idled before the preference is read, so any work the close click posted to the main
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PermissionRemindPrefs.shouldRemind());
    }

    /**
     * Walks the tree depth-first, appending each TextView's text (Button included) followed by
     * '|'; contains() on the result matches any substring, even across that separator.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
