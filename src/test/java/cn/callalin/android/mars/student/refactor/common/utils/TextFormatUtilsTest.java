/*
 * Checks TextFormatUtils' display formatting and input validation under Robolectric. Before each
 * test, setUp sets the application config and forces the default locale to China. Tests whose
 * rules depend on the signed-in account log in through signIn, and tearDown logs out after every
 * test, so a user signed in by one test cannot change another's result. The nickname test also
 * reads preference storage that it writes through PreferenceUtils.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class TextFormatUtilsTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Pinned so that locale-sensitive number formatting, such as the decimal point in 1.2万 and
        // 1.2 km, gives the same output on every machine.
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void tearDown() {
        // AccountManager is a process-wide singleton, so without this logout a login from one test
        // would still be active in the next.
        AccountManager.getInstance().logout();
    }

    /**
     * Sets only a phone and a nickname, which is all the phone-ownership and nickname rules below
     * read from the account.
     */
    private static void signIn(String phone, String nickname) {
        AuthUser user = new AuthUser();
        user.setPhone(phone);
        user.setNickname(nickname);
        AccountManager.getInstance().login(user);
    }

    @Test
    public void pricesCountsAndDistancesAsListsShowThem() {
        // A price of 0 gives the negotiable text instead of a number, while a positive price keeps
        // its digits after a fixed prefix character.
        assertEquals("面议", TextFormatUtils.formatPrice(0));
        assertEquals("\uffe53500", TextFormatUtils.formatPrice(3500));
        // 10000 is printed unchanged, but 12345 becomes 1.2 followed by the ten-thousand unit,
        // with one decimal place.
        assertEquals("10000", TextFormatUtils.formatCount(10000));
        assertEquals("1.2万", TextFormatUtils.formatCount(12345));
        // A negative distance gives null, and 99 m gives the under-100 label. 1234 m gives
        // one-decimal km, while 25600 m gives 25, not 26 or 25.6, so large distances are cut to
        // whole km.
        assertNull(TextFormatUtils.formatDistance(-1));
        assertEquals("< 100 m", TextFormatUtils.formatDistance(99));
        assertEquals("1.2 km", TextFormatUtils.formatDistance(1234));
        assertEquals("25 km", TextFormatUtils.formatDistance(25600));
    }

    @Test
    public void phoneAndNameRules() {
        // Eleven digits starting with 1 pass. A leading 2 fails, and so do only ten digits.
        assertTrue(TextFormatUtils.isValidPhone("13800000000"));
        assertFalse(TextFormatUtils.isValidPhone("23800000000"));
        assertFalse(TextFormatUtils.isValidPhone("1380000000"));
        // A number that is not a mobile number fails until it equals the signed-in user's own
        // phone, which the OrSelf variant then accepts.
        assertFalse(TextFormatUtils.isValidPhoneOrSelf("010-8888"));
        signIn("010-8888", "小王");
        assertTrue(TextFormatUtils.isValidPhoneOrSelf("010-8888"));

        // A multi-character Chinese name and an all-Latin name pass. A single character fails, and
        // so does a mix of Chinese and Latin letters.
        assertTrue(TextFormatUtils.isValidName("王小明"));
        assertTrue(TextFormatUtils.isValidName("Tom"));
        assertFalse(TextFormatUtils.isValidName("王"));
        assertFalse(TextFormatUtils.isValidName("王Tom"));
    }

    @Test
    public void nicknameIsTheBookingNameThenTheAccountsUnlessGenerated() {
        // Signed out, there is no nickname. A nickname like 用户123456 is treated as generated and
        // also yields null, while a chosen nickname is returned.
        assertNull(TextFormatUtils.getUserNicknameOrNull());
        signIn("13800000000", "用户123456");
        assertNull(TextFormatUtils.getUserNicknameOrNull());
        signIn("13800000000", "小王");
        assertEquals("小王", TextFormatUtils.getUserNicknameOrNull());
        // A booking name stored under the booking preferences takes priority over the account's
        // nickname.
        PreferenceUtils.putString("booking", "booking_user_name", "王小明");
        assertEquals("王小明", TextFormatUtils.getUserNicknameOrNull());
    }

    @Test
    public void firstDayCountsAsDayOne() {
        // On the same day the count is 1, not 0.
        assertEquals(1, TextFormatUtils.getDaysSinceRegister());
    }
}
