/*
 * Binds a label presenter to a freshly inflated label view, then checks three things: the cap on
 * labels, that refilling does not stack rows, and that a tap hands the very school object to the
 * registered callback. Six labels are set on the detail to push past the cap.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLabelView;
import kotlin.Unit;

/** The detail page's label strip: at most four labels; a tap asks for the price dialog of the school. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailLabelPresenterTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void atMostFourLabelsShowAndATapHandsOverTheSchool() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");
        List<LabelModel> labels = new ArrayList<>();
        for (String text : Arrays.asList("包接送", "一费制", "周末班", "夜间班", "女教练", "考场近")) {
            LabelModel label = new LabelModel();
            label.setLabelDetail(text);
            labels.add(label);
        }
        detail.setLevel1Labels(labels);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailLabelView view = SchoolDetailLabelView.inflate(new FrameLayout(host));
        SchoolDetailLabelPresenter presenter = new SchoolDetailLabelPresenter(view);
        final List<JiaXiaoDetail> asked = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // each call records the school it was given.
        presenter.setLabelClickCallback(school -> {
            asked.add(school);
            return Unit.INSTANCE;
        });

        // Filling twice with the same detail must still show four labels, not eight, so the
        // presenter has to replace earlier labels rather than append to them.
        presenter.fillLabels(detail);
        presenter.fillLabels(detail);

        assertEquals(Arrays.asList("包接送", "一费制", "周末班", "夜间班"), texts(view));
        // The click goes to the whole strip, not a single label. It must fire the callback exactly
        // once, with the same instance that was filled.
        view.performClick();
        assertEquals(1, asked.size());
        assertSame(detail, asked.get(0));
    }
}
