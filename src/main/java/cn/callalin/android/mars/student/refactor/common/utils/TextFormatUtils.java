/*
 * Static text helpers with no shared state. They cover Chinese-to-pinyin conversion through
 * pinyin4j, distance, price and count formatting, phone and name checks, HTML parsing across API
 * levels, a day count since first launch and a booking nickname. Several read app state through
 * AccountManager, CallalinConfig or PreferenceUtils, so their results depend on login and stored
 * values.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.quarador.jiakao.android.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * Eleven digits starting with 1, e.g. 13812345678 matches and a number starting with 2 does
     * not.
     */
    private static final String PHONE_PATTERN = "^1[0-9]{10}$";

    /**
     * @param raw 要转换的汉字字符串
     * @return 拼音
     * @describe 获取汉字的全拼
     */
    public static String toPinyin(String raw) {
        // Output is lowercase pinyin without tones, with ü written as v; for a character with
        // several readings, the first one returned is used. raw must be non-null because the trim
        // runs outside the try.
        String pinyin = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = raw.trim().toCharArray();

        try {
            for (char aInput : input) {
                if (java.lang.Character.toString(aInput).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(aInput, defaultFormat);
                    pinyin += temp[0];
                } else if (aInput >= 'A' && aInput <= 'Z') {
                    pinyin += java.lang.Character.toString(aInput);
                    // Lowercasing the whole string is harmless because the pinyin is already
                    // lowercase; e.g. "北京A1" becomes "beijinga1".
                    pinyin = pinyin.toLowerCase();
                } else {
                    pinyin += java.lang.Character.toString(aInput);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the text built so far is returned.
            Log.e("Exception", e.toString());
        }

        return pinyin;
    }


    /**
     * @param raw 要转换的汉字字符串
     * @return 拼音缩写
     * @describe 获取汉字的拼音缩写
     */
    public static String toPinyinAbbreviation(String raw) {
        // Keeps the first letter of each Han character's first reading plus uppercase Latin
        // letters, lowercased; lowercase letters, digits and other characters are dropped, e.g.
        // "北京A1" gives "bja".
        String pinyin = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = raw.trim().toCharArray();

        try {
            for (char aInput : input) {
                if (java.lang.Character.toString(aInput).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(aInput, defaultFormat);
                    pinyin += temp[0].charAt(0);
                } else if (aInput >= 'A' && aInput <= 'Z') {
                    pinyin += java.lang.Character.toString(aInput);
                    pinyin = pinyin.toLowerCase();
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return pinyin;
    }

    /**
     * Negatives give null and distances under 100 give a fixed label. Below 10000, one decimal of
     * distance/1000 is used (1234 gives "1.2"); from 10000 up, the integer part is used (25800
     * gives "25"); the value then fills the unit resource.
     */
    public static String formatDistance(double distance) {
        if (distance < 0) {
            return null;
        } else if (distance >= 0 && distance < 100) {
            return "< 100 m";
        } else {
            String value;
            if (distance < 1e4) {
                value = String.format(Locale.getDefault(), "%.1f", distance / 1000);
            } else {
                value = String.format(Locale.getDefault(), "%d", (int) (distance / 1000));
            }
            return StringUtils.getString(R.string.mars_student__item_distance_unit, value);
        }
    }

    public static boolean isValidPhone(String phone) {
        return StringUtils.isNotEmpty(phone)
                && phone.matches(PHONE_PATTERN);
    }

    public static boolean isValidPhoneOrSelf(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // A logged-in user's own stored phone is accepted even when it does not match the pattern;
        // anything else must pass isValidPhone.
        if (!AccountManager.getInstance().isLogin()) {
            return isValidPhone(phone);
        } else {
            if (phone.equals(AccountManager.getInstance().getCurrentUser().getPhone())) {
                return true;
            } else {
                return isValidPhone(phone);
            }
        }
    }

    public static boolean isValidName(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        // Either 2 to 8 CJK characters or 2 to 16 Latin letters, never mixed; the anchors make
        // find() act as a full match.
        Pattern pattern = Pattern.compile("^(([\u4E00-\u9FA5]{2,8})|([a-zA-Z]{2,16}))$");
        return pattern.matcher(name).find();
    }

    public static String formatPrice(int price) {
        // Zero or negative prices show a negotiable label; otherwise a currency sign precedes the
        // integer, e.g. for 150.
        return price <= 0 ? "面议" : String.format(Locale.CHINA, "\uffe5%d", price);
    }

    public static String formatCount(int count) {
        // Only counts strictly above 10000 switch to one decimal of ten-thousands, e.g. 12345
        // gives "1.2万", while 10000 stays "10000".
        return count > 10000
                ? String.format(Locale.getDefault(), "%.1f", count / 10000d) + "万"
                : String.valueOf(count);
    }

    /**
     * 解析html字符串
     */
    public static Spanned fromHtmlText(String html) {
        // Empty or null input returns null rather than an empty Spanned; from Android N the legacy
        // flag is passed explicitly.
        if (StringUtils.isEmpty(html)) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * 计算从记录时间到今天的天数，当天算作第一天
     */
    public static int getDaysSinceRegister() {
        final Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();//当前日期

        Date signUpDate = DateUtils2.parse(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss");

        final long time = currentDate.getTime() - Long.valueOf(signUpDate.getTime());
        // Whole days truncate, so 36 hours elapsed gives 1 and a result of 2; a first-launch time
        // in the future makes the count negative, and it becomes 1.
        int days = (int) (time / 1000 / 3600 / 24);
        if (days < 0) {
            days = 1;
        } else {
            days += 1;
        }
        return days;
    }

    public static String formatLocalized(String pattern, Object... arguments) {
        return String.format(Locale.CHINA, pattern, arguments);
    }

    public static String getUserNicknameOrNull() {
        // The saved name is used first. If it is empty, the account nickname is used unless it is
        // 用户 followed by digits. Null is returned when neither is usable.
        // BookingCourseFragment saves the name under SAVED_BOOKING_GROUP / SAVED_BOOKING_USERNAME_KEY.
        String nickname = PreferenceUtils.getString("booking", "booking_user_name", "");
        if (nickname.isEmpty()) {
            if (AccountManager.getInstance().getCurrentUser() != null) {
                nickname = AccountManager.getInstance().getCurrentUser().getNickname();
                if (!nickname.matches("用户\\d+")) {
                    return nickname;
                }
            }
            // Reached both when no user is logged in and when the account nickname has the default
            // form, e.g. 用户123.
            nickname = null;
        }
        return nickname;
    }
}
