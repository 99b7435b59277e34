package com.solvino.qichebaojia.lib.app.base;

import android.support.v4.app.DialogFragment;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

/** Base of the module's dialogs: each names itself in the module's statistics. */
public abstract class BaseDialogFragment extends DialogFragment implements UserBehaviorStatProvider {
}
