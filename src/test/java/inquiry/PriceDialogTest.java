/*
 * Shows PriceDialogFragment for a JiaXiaoDetail built in the test. The dialog must take its title
 * from the school name, inflate one row per first-level label in list order, and leave the
 * fragment manager when its close icon is clicked. The looper is idled after show and after close
 * so the fragment transactions commit before the dialog or its tag is inspected.
 */
package inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import com.quarador.jiakao.android.R;
import pricedialog.PriceDialogFragment;

/** The school detail's label row opened in full: every first-level label, closed by its button. */
@RunWith(RobolectricTestRunner.class)
public class PriceDialogTest {
    /**
     * Only the detail text is set; it is the one field each row is expected to show.
     */
    private static LabelModel label(String text) {
        LabelModel label = new LabelModel();
        label.setLabelDetail(text);
        return label;
    }

    @Test
    public void showsEveryLabelOfTheSchool() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JiaXiaoDetail detail = new JiaXiaoDetail();
        detail.setName("东方驾校");
        // Five labels give five rows; checking the text at index 3 shows that list order is kept.
        detail.setLevel1Labels(Arrays.asList(label("学费透明"), label("免费接送"), label("先学后付"),
                label("考不过退费"), label("一人一车")));

        PriceDialogFragment dialog = PriceDialogFragment.newInstance(detail);
        dialog.show(activity.getSupportFragmentManager(), "price");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("东方驾校", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        ViewGroup labels = (ViewGroup) dialog.getDialog().findViewById(R.id.ll_labels);
        assertEquals(5, labels.getChildCount());
        assertEquals("考不过退费", ((TextView) labels.getChildAt(3).findViewById(R.id.tv_label)).getText().toString());

        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null tag lookup means the fragment was dismissed and removed, not merely hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("price"));
    }
}
