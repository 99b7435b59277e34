package themeutil;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

/** Colours each occurrence of the keywords in a practice text, in the look's highlight colour. */
public final class KeywordHighlighter {
    private KeywordHighlighter() {
    }

    public static void highlight(SpannableStringBuilder builder, String text, String[] keywords, ThemeStyle themeStyle) {
        int color = themeStyle.isNight() ? 0xFFB05A3C : 0xFFE65100;
        for (String keyword : keywords) {
            if (keyword.isEmpty()) {
                continue;
            }
            for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
                builder.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
