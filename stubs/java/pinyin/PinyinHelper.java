/* Stand-in for the pinyin library's converter (shipped obfuscated; package pinyin): readings come
 * from the platform's ICU Han-Latin transliterator, which gives the most common reading. */
package pinyin;

import android.icu.text.Transliterator;

import java.text.Normalizer;

import pinyinformat.HanyuPinyinOutputFormat;

public final class PinyinHelper {
    private static Transliterator hanLatin;

    private PinyinHelper() {
    }

    /** The readings of a Chinese character, or null for any other character. */
    public static String[] toHanyuPinyinStringArray(char ch, HanyuPinyinOutputFormat format) {
        if (Character.UnicodeScript.of(ch) != Character.UnicodeScript.HAN) {
            return null;
        }
        String latin;
        synchronized (PinyinHelper.class) {
            if (hanLatin == null) {
                hanLatin = Transliterator.getInstance("Han-Latin");
            }
            latin = hanLatin.transliterate(String.valueOf(ch));
        }
        // Only the formats the app uses: lower case, no tone, ü as v.
        String decomposed = Normalizer.normalize(latin, Normalizer.Form.NFD);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (c == '\u0308') {
                out.setCharAt(out.length() - 1, 'v');
            } else if (Character.getType(c) != Character.NON_SPACING_MARK) {
                out.append(Character.toLowerCase(c));
            }
        }
        return new String[]{out.toString()};
    }
}
