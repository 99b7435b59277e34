package com.quarador.jiakao.android.practice_refactor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

/** Opens the practice screen on a set of the question bank. */
public final class PracticeLauncher {
    static final String PRACTICE_ACTIVITY = "com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity";
    static final String EXTRA_MODE = "practice_mode";
    static final String EXTRA_CAR_STYLE = "practice_car_style";
    static final String EXTRA_KEMU_STYLE = "practice_kemu_style";
    static final String EXTRA_GROUP_ID = "practice_group_id";
    static final int MODE_KNOWLEDGE = 4;

    private PracticeLauncher() {
    }

    /** A knowledge point's questions (专项练习). */
    public static void launch(Context context, int knowledgeId, CarStyle carStyle, KemuStyle kemuStyle) {
        Context from = context != null ? context : CallalinConfig.getContext();
        Intent intent = new Intent().setClassName(from, PRACTICE_ACTIVITY);
        intent.putExtra(EXTRA_MODE, MODE_KNOWLEDGE);
        intent.putExtra(EXTRA_GROUP_ID, knowledgeId);
        intent.putExtra(EXTRA_CAR_STYLE, carStyle);
        intent.putExtra(EXTRA_KEMU_STYLE, kemuStyle);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
