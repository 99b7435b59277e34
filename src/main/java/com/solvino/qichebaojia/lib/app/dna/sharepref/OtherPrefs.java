/*
 * Wraps one preferences file. from opens it, and the constructor reads the flag into memory. The
 * setter changes only that copy, and save writes it back, e.g.
 * OtherPrefs.from().setGotFreeAssurance(true).save().
 */
package com.solvino.qichebaojia.lib.app.dna.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/** Other things the DNA pages keep on the device: whether the free insurance was already taken. */
public class OtherPrefs {
    private static final String NAME = "mcbd_dna_other";

    private final SharedPreferences prefs;
    private boolean gotFreeAssurance;

    private OtherPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        // Read once here; a change that another instance saves later is not seen by this one.
        gotFreeAssurance = prefs.getBoolean("gotFreeAssurance", false);
    }

    public static OtherPrefs from() {
        return new OtherPrefs(CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public boolean getGotFreeAssurance() {
        return gotFreeAssurance;
    }

    public OtherPrefs setGotFreeAssurance(boolean gotFreeAssurance) {
        this.gotFreeAssurance = gotFreeAssurance;
        return this;
    }

    public void save() {
        prefs.edit().putBoolean("gotFreeAssurance", gotFreeAssurance).apply();
    }
}
