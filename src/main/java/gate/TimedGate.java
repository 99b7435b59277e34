/*
 * Keeps three kinds of time limit in one private SharedPreferences file, each value under a
 * prefixed name. A Gate and a Record of the same name read and write the same key, while a
 * TimedGateEntry uses a separate key. Record stores the last mark time and checks it against
 * today's calendar day, and Gate wraps a Record. TimedGateEntry extends Base, whose execute checks
 * the limit, runs the task and only then stores the time. Writes go through apply(), so they reach
 * disk asynchronously but later reads in the same process already see them.
 */
package gate;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Calendar;

/**
 * Limits how often something runs, kept in SharedPreferences: a gate shown at most once a day, an
 * entry that runs at most once per interval, and a record of the last day something happened.
 */
public final class TimedGate {
    private static final String PREFERENCE_NAME = "__timed_gate__";

    private TimedGate() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Compares calendar year and day-of-year in the device's default time zone, so 23:59 and 00:01
     * of the next day count as different days even though they are two minutes apart.
     */
    private static boolean sameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** Runs the task unless the limit is reached, then records the run. */
    public abstract static class Base {
        public abstract boolean isLimitReached();

        public abstract void recordExecution();

        /**
         * Returns false without running the task when the limit is reached. The time is recorded
         * only after task.run() returns, so a task that throws leaves no record and can run again
         * on the next call.
         */
        public boolean execute(Runnable task) {
            if (isLimitReached()) {
                return false;
            }
            task.run();
            recordExecution();
            return true;
        }
    }

    /** Shown at most once a day under its name. */
    public static final class Gate {
        private final Record record;

        private Gate(Record record) {
            this.record = record;
        }

        /**
         * Returns null whenever Record.of does, that is for a null context or a null or empty
         * name, so callers must check the result before use.
         */
        public static Gate get(Context context, String name) {
            Record record = Record.of(context, name);
            return record == null ? null : new Gate(record);
        }

        public boolean isShown() {
            return record.isToday();
        }

        public void markShown() {
            record.markToday();
        }
    }

    /** Runs at most once per interval under its name. */
    public static final class TimedGateEntry extends Base {
        private final SharedPreferences prefs;
        private final String key;
        private final long intervalMillis;

        private TimedGateEntry(SharedPreferences prefs, String key, long intervalMillis) {
            this.prefs = prefs;
            this.key = key;
            this.intervalMillis = intervalMillis;
        }

        public static TimedGateEntry create(Context context, String name, long intervalMillis) {
            if (context == null || name == null || name.isEmpty()) {
                return null;
            }
            // Returns null for a null context or a null or empty name. The interval is not
            // checked, so with zero or a negative interval the limit is never reached unless the
            // clock moved back.
            return new TimedGateEntry(prefs(context), "entry_" + name, intervalMillis);
        }

        @Override
        public boolean isLimitReached() {
            // -1 marks a key never written; any stored value of 0 or below counts as no earlier
            // run.
            long last = prefs.getLong(key, -1);
            // Example: with a 3,600,000 ms interval and a last run 10 minutes ago, 600,000 <
            // 3,600,000, so the limit holds; a clock set back gives a negative difference, which
            // also holds.
            return last > 0 && System.currentTimeMillis() - last < intervalMillis;
        }

        @Override
        public void recordExecution() {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }

    /** The last day something was marked under its name. */
    public static final class Record {
        private final SharedPreferences prefs;
        private final String key;

        private Record(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public static Record of(Context context, String name) {
            if (context == null || name == null || name.isEmpty()) {
                return null;
            }
            return new Record(prefs(context), "record_" + name);
        }

        public boolean isToday() {
            // A missing key (-1) or a stored time of 0 or below reads as not today.
            long time = prefs.getLong(key, -1);
            return time > 0 && sameDay(time, System.currentTimeMillis());
        }

        public void markToday() {
            // Overwrites the stored time with the current time; isToday looks only at its calendar
            // day.
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
