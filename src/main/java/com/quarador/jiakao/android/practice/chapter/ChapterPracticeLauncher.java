/*
 * Opens the chapter practice list by starting SpecificQuestionActivity in chapter mode. It holds
 * no state.
 */
package com.quarador.jiakao.android.practice.chapter;

import android.content.Context;

import com.quarador.jiakao.android.practice.activity.SpecificQuestionActivity;

/** Opens 章节练习: the subject's chapters to practise one by one. */
public final class ChapterPracticeLauncher {
    /**
     * Private so the class is used only through its static launch.
     */
    private ChapterPracticeLauncher() {
    }

    public static void launch(Context context) {
        SpecificQuestionActivity.launchChapters(context);
    }
}
