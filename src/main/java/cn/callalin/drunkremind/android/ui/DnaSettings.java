/*
 * Reads the saved price range from private shared preferences and formats any range as display
 * text. getPageRange accepts only the stored "from,to" form and returns null for anything else.
 * getPriceRangeText treats open bounds the same way HomePagePresenter does.
 */
package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.optimus.lib.fragment.Range;

/**
 * The user's car-buying preferences in the used-car module: the price range (in 万元) its pages open on.
 */
public final class DnaSettings {
    private static final String PREFS = "optimus__dna";
    private static final String KEY_PAGE_RANGE = "page_range";
    private final SharedPreferences prefs;

    private DnaSettings(Context context) {
        // Uses the application context, so holding an instance does not keep an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Settings over the context's application preferences (a new view of them each time). */
    public static DnaSettings getInstance(Context context) {
        return new DnaSettings(context);
    }

    /** The kept price range, stored as "from,to"; null when none is kept. */
    public Range getPageRange() {
        String text = prefs.getString(KEY_PAGE_RANGE, null);
        // The pattern admits exactly two optionally signed integers joined by a comma, so the
        // split below always gives two parts. For example, "3,5" gives Range(3, 5), while "3;5"
        // gives null.
        if (text == null || !text.matches("-?\\d+,-?\\d+")) {
            return null;
        }
        String[] parts = text.split(",");
        return new Range(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    /**
     * The range as shown to the user: "3-5万", "10万以上" (no upper bound), "5万以内" (no lower bound), or
     * empty with neither bound. A bound of 0 or less, or Integer.MAX_VALUE as the upper one, is no bound.
     */
    public String getPriceRangeText(Range range) {
        if (range == null) {
            return "";
        }
        // For example, from 10 with to at Integer.MAX_VALUE gives "10万以上", and from 0 with to 5
        // gives "5万以内".
        boolean hasMin = range.from > 0;
        boolean hasMax = range.to > 0 && range.to != Integer.MAX_VALUE;
        if (hasMin && hasMax) {
            return range.from + "-" + range.to + "万";
        } else if (hasMin) {
            return range.from + "万以上";
        } else if (hasMax) {
            return range.to + "万以内";
        }
        return "";
    }
}
