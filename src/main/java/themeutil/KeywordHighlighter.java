/*
 * Works in two steps on a practice text. buildContent makes the spannable text and sets the view's
 * base colour for the look. highlight then lays a colour span over each keyword match. highlight
 * searches the plain text it is given, so that text must equal the builder's content for the spans
 * to land on the keywords.
 */
package themeutil;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import android.widget.TextView;

import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

/** Colours each occurrence of the keywords in a practice text, in the look's highlight colour. */
public final class KeywordHighlighter {
    private KeywordHighlighter() {
    }

    /** A question's text for the given text view, led by its kind (【判断】 or 【单选】) when withType is set. */
    public static CharSequence buildContent(Question question, TextView textView, ThemeStyle themeStyle, boolean withType) {
        // A null question text yields just the kind prefix, or an empty text when withType is off.
        String text = (withType ? (question.getType() == Question.TYPE_JUDGE ? "【判断】" : "【单选】") : "")
                + (question.getQuestion() == null ? "" : question.getQuestion());
        textView.setTextColor(themeStyle.isNight() ? 0xFFB0B0B0 : 0xFF333333);
        return new SpannableStringBuilder(text);
    }

    public static void highlight(SpannableStringBuilder builder, String text, String[] keywords, ThemeStyle themeStyle) {
        int color = themeStyle.isNight() ? 0xFFB05A3C : 0xFFE65100;
        for (String keyword : keywords) {
            // An empty keyword is skipped because indexOf would match it at position 0 forever and
            // the search would never advance.
            if (keyword.isEmpty()) {
                continue;
            }
            // The search resumes after the whole match, so matches never overlap. For example,
            // "aa" in "aaaa" is coloured at 0 and at 2.
            for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
                builder.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
