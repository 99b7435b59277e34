/*
 * Drives the real MainActivity under Robolectric and inspects its title panel. launch() builds the
 * activity from a launcher intent and drains the main looper. find() then walks the decor view
 * tree to reach the MainTitlePanelView. Each test seeds the CityManager and MessageManager
 * singletons before launching, so the values are in place when the panel first shows. tearDown
 * resets the unread count and destroys the activity, because both singletons outlive a single
 * test.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.MainTitlePanelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.jifen.lib.taskcenter.TaskCenterActivity;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

/** The 驾考宝典 title bar: the city follows CityManager, the message entry opens the message box, the sign-in entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class TitleBarTest {
    /**
     * Kept so tearDown can drive the activity through pause, stop and destroy; it stays null if a
     * test never reached launch().
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Undoes the unread count a test may have set; otherwise a count of 2 left here would show
        // a red dot in a test that expects none.
        MessageManager.getInstance().setUnreadCount(0);
        // Only the activity from the most recent launch() is torn down, and it is skipped once it
        // is already destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private MainTitlePanelView launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        // setup() takes the activity through create, start and resume to visible; idling the main
        // looper afterwards runs posted work before the panel is searched.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return find(controller.get().getWindow().getDecorView());
    }

    /**
     * Pre-order, depth-first search that returns the first MainTitlePanelView met and checks a
     * group's children in index order. It returns null when the tree holds none, so a caller's
     * first getter call would throw a NullPointerException.
     */
    private static MainTitlePanelView find(View view) {
        if (view instanceof MainTitlePanelView) {
            return (MainTitlePanelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MainTitlePanelView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets only the code and the name; every other field of the LocationModel keeps its default.
     */
    private static LocationModel city(String code, String name) {
        LocationModel city = new LocationModel();
        city.setCityCode(code);
        city.setCityName(name);
        return city;
    }

    @Test
    public void titleShowsCityAndMessagesOpenTheMessageBox() {
        // Both singletons are seeded before launch() so the first layout already reflects them.
        CityManager.getInstance().setCurrentCity(city("430100", "长沙"));
        MessageManager.getInstance().setUnreadCount(2);
        MainTitlePanelView title = launch();

        assertEquals("驾考宝典", title.getTitleView().getText().toString());
        assertEquals("长沙", title.getCityTextView().getText().toString());
        assertTrue(title.getCityTextView().isShown());
        assertTrue(title.getRedDot().isShown());

        // A city chosen anywhere reaches the title through CityManager's listeners.
        CityManager.getInstance().setCurrentCity(city("110100", "北京"));
        // Idling runs any main-thread work triggered by the city change before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", title.getCityTextView().getText().toString());

        // The count is dropped to 0 before the tap, so the final assertion shows that opening the
        // message box refreshes the dot from the current count.
        MessageManager.getInstance().setUnreadCount(0);
        title.getMainTopMore().performClick();
        // The application shadow records started intents instead of launching them; this pops the
        // next one so its target class can be compared.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MessageGroupActivity.class.getName(), opened.getComponent().getClassName());
        // The red dot follows the unread count when the message box opens.
        assertFalse(title.getRedDot().isShown());
    }

    @Test
    public void noUnreadMessagesNoRedDot() {
        CityManager.getInstance().setCurrentCity(city("430100", "长沙"));
        MainTitlePanelView title = launch();
        // No unread count is set here, so the test relies on tearDown having reset it to 0.
        assertFalse(title.getRedDot().isShown());
    }

    @Test
    public void signInEntryIsHiddenOnThisTabAndUnselectedWhenSignedOut() {
        MainTitlePanelView title = launch();
        // performClick runs the click listener whether or not the view is shown, which lets the
        // tap below be tested on a hidden entry.
        assertFalse(title.getSignView().isShown());
        assertFalse(title.getSignView().isSelected());

        // Its tap opens the points SDK's sign-in, its task centre.
        title.getSignView().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TaskCenterActivity.class.getName(), opened.getComponent().getClassName());
    }
}
