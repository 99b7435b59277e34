/*
 * Keeps per-device PK tallies in a preference store, one integer per car style, subject and
 * counter name. Each public record call goes through count, which reads the current value with
 * getCount and writes it back one higher. All keys come from key, so reads and writes always meet
 * on the same entry. Starting a PK also stores the opponent's id under a last_opponent key of the
 * same car style and subject.
 */
package pk;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.exam.data.PkerInfo;

/** The user's PK record per car style and subject: PKs started, replays, wins and losses, and the last opponent. */
public class PkLauncher {
    private static final String PREF_NAME = "jiakao_pk_record";

    public void handlePkStart(CarStyle carStyle, KemuStyle kemuStyle, PkerInfo opponent) {
        count(carStyle, kemuStyle, "started");
        // A null opponent still overwrites the stored id instead of leaving the earlier opponent
        // in place.
        PreferenceUtils.putString(PREF_NAME, key(carStyle, kemuStyle, "last_opponent"), opponent == null ? "" : opponent.getCallalinId());
    }

    public void recordReplay(CarStyle carStyle, KemuStyle kemuStyle, PkerInfo opponent) {
        count(carStyle, kemuStyle, "replays");
    }

    public void recordWin(CarStyle carStyle, KemuStyle kemuStyle, PkerInfo me, PkerInfo opponent) {
        count(carStyle, kemuStyle, "wins");
    }

    public void recordLose(CarStyle carStyle, KemuStyle kemuStyle, PkerInfo me, PkerInfo opponent) {
        count(carStyle, kemuStyle, "losses");
    }

    /** How many times the counter went up. */
    private static int getCount(CarStyle carStyle, KemuStyle kemuStyle, String counter) {
        // A key never written reads as 0, so the first count of any counter stores 1.
        return PreferenceUtils.getInt(PREF_NAME, key(carStyle, kemuStyle, counter), 0);
    }

    private static void count(CarStyle carStyle, KemuStyle kemuStyle, String counter) {
        // Example: a stored 4 becomes 5, and an absent key becomes 1.
        PreferenceUtils.putInt(PREF_NAME, key(carStyle, kemuStyle, counter), getCount(carStyle, kemuStyle, counter) + 1);
    }

    private static String key(CarStyle carStyle, KemuStyle kemuStyle, String counter) {
        // The parts are joined by underscores: for a car style string S and a subject value of 1,
        // the wins counter is kept under "S_1_wins".
        return carStyle.getCarStyle() + "_" + kemuStyle.getValue() + "_" + counter;
    }
}
