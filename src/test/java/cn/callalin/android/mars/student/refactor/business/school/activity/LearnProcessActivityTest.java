package cn.callalin.android.mars.student.refactor.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.CourseApi;
import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LearnProcessActivityTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    static JiaXiaoDetail loadDetail(String id) throws Exception {
        final JiaXiaoDetail[] detail = new JiaXiaoDetail[1];
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                detail[0] = new CourseApi().loadJiaXiaoDetail(id, null);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        return detail[0];
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T extends Activity> T startNext(Class<T> type) {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSchoolsStepsShowNumberedUnderItsSummary() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");

        LearnProcessActivity.Launcher.launch(RuntimeEnvironment.getApplication(), detail.getBaomingProcedureDetail());
        LearnProcessActivity activity = startNext(LearnProcessActivity.class);
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("体检"));

        List<String> shown = texts(root);
        assertTrue(shown.contains("学车流程"));
        assertTrue(shown.contains("报名到拿证共五步"));
        int first = shown.indexOf("报名");
        assertEquals("1", shown.get(first - 1));
        assertEquals("到店或线上报名，提交身份证", shown.get(first + 1));
        assertEquals("2", shown.get(shown.indexOf("体检") - 1));
        ListView list = find(root, ListView.class);
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
