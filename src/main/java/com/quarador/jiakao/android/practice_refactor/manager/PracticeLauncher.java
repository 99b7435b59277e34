/*
 * Builds and starts the intents for the practice screen and the mock-exam screen, so callers name
 * a mode instead of filling extras. Each public entry gets a base intent from intent() or
 * examIntent(), which set the mode or exam type, the car style, the subject and the title or
 * minutes. It then adds its own extras, such as question ids, a group id, a start index or a
 * stage, and passes the result to start(). A missing context, car style or subject falls back to
 * the app context or the managers' current choice when the call is made.
 */
package com.quarador.jiakao.android.practice_refactor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.exam.activity.ExamActivity;
import com.quarador.jiakao.android.exam.data.ExamType;
import com.quarador.jiakao.android.exam.data.PkerInfo;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;

import style.CarStyleManager;
import style.KemuStyleManager;

/** Opens the practice screen on a set of the question bank, in each form the app's entries call. */
public final class PracticeLauncher {
    private PracticeLauncher() {
    }

    /**
     * A null car style or subject is replaced by the manager's current one, so the screen always
     * receives both extras. The title is put as given and may be null, as the knowledge-card
     * overload passes.
     */
    private static Intent intent(Context context, int mode, CarStyle carStyle, KemuStyle kemuStyle, String title) {
        Intent intent = new Intent(context != null ? context : CallalinConfig.getContext(), PracticeActivity.class);
        intent.putExtra(PracticeActivity.EXTRA_MODE, mode);
        intent.putExtra(PracticeActivity.EXTRA_CAR_STYLE, carStyle != null ? carStyle : CarStyleManager.getInstance().getCarStyle());
        intent.putExtra(PracticeActivity.EXTRA_KEMU_STYLE, kemuStyle != null ? kemuStyle : KemuStyleManager.getInstance().getKemuStyle());
        intent.putExtra(PracticeActivity.EXTRA_TITLE, title);
        return intent;
    }

    /**
     * Any non-Activity context, including the app context used when none is given, gets
     * FLAG_ACTIVITY_NEW_TASK, because Android refuses a plain start from outside an Activity. An
     * Activity context starts the screen in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 顺序练习: the subject's questions in order, going on where the last one stopped. */
    public static void startSequencePractice(Context context, String from, CarStyle carStyle, KemuStyle kemuStyle, boolean restart) {
        Intent intent = intent(context, PracticeActivity.MODE_SEQUENCE, carStyle, kemuStyle, "顺序练习");
        // Tells the sequence mode whether to begin afresh instead of resuming where the user left
        // off.
        intent.putExtra(PracticeActivity.EXTRA_RESTART, restart);
        start(context, intent);
    }

    /** 随机练习: the subject's questions shuffled. */
    public static void startRandomPractice(Context context, String from) {
        // Both nulls mean the current car style and subject.
        start(context, intent(context, PracticeActivity.MODE_RANDOM, null, null, "随机练习"));
    }

    /** 易错题巩固: the questions most often answered wrong first. */
    public static void launch(Context context, CarStyle carStyle, KemuStyle kemuStyle) {
        start(context, intent(context, PracticeActivity.MODE_ERROR_PRONE, carStyle, kemuStyle, "易错题巩固"));
    }

    /** 未做题练习 on the current car style and subject. */
    public static void launchDefault(Context context) {
        start(context, intent(context, PracticeActivity.MODE_UNDONE, null, null, "未做题练习"));
    }

    /** 难题攻克: the subject's hardest questions. */
    public static void launchDifficult(Context context, CarStyle carStyle, KemuStyle kemuStyle) {
        start(context, intent(context, PracticeActivity.MODE_DIFFICULT, carStyle, kemuStyle, "难题攻克"));
    }

    /** 考前冲刺: the exam chapters' key-knowledge questions. */
    public static void launchExtension(Context context, CarStyle carStyle, KemuStyle kemuStyle) {
        start(context, intent(context, PracticeActivity.MODE_EXTENSION, carStyle, kemuStyle, "考前冲刺"));
    }

    /** The collected questions of the current subject. */
    public static void launchCollectPractice(Context context) {
        start(context, intent(context, PracticeActivity.MODE_COLLECT, null, null, "我的收藏"));
    }

    /** The given questions (all the error book's when null), from the index on. */
    public static void launch(Context context, CarStyle carStyle, KemuStyle kemuStyle, List<Integer> questionIds, int index) {
        // The mode follows from the list: null gives MODE_ERROR with no ids extra, while any list,
        // even an empty one, gives MODE_IDS. For example, ids [12, 7] give MODE_IDS with int[]{12,
        // 7}.
        Intent intent = intent(context, questionIds == null ? PracticeActivity.MODE_ERROR : PracticeActivity.MODE_IDS,
                carStyle, kemuStyle, "错题练习");
        if (questionIds != null) {
            // Copied into an int[] element by element; a null element in the list fails when it is
            // unboxed.
            int[] ids = new int[questionIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = questionIds.get(i);
            }
            intent.putExtra(PracticeActivity.EXTRA_QUESTION_IDS, ids);
        }
        // Put in both modes and not checked against the number of questions here.
        intent.putExtra(PracticeActivity.EXTRA_START_INDEX, index);
        start(context, intent);
    }

    /**
     * The given questions, or with none given the error book's: only today's wrong ones when todayOnly
     * is set. The practice screen has no exam form, so exam is not used.
     */
    public static void launchWithOptions(Context context, CarStyle carStyle, KemuStyle kemuStyle, List<Integer> questionIds,
                                         int index, boolean todayOnly, boolean exam) {
        // todayOnly counts only when no ids are given; given ids always win. If the lookup returns
        // null, launch sees no ids and opens the whole error book.
        if (questionIds == null && todayOnly) {
            // Uses the same subject fallback as intent(), so today's errors come from the subject
            // the screen opens.
            questionIds = util.CollectionUtils.getTodayErrorIds(kemuStyle != null ? kemuStyle : KemuStyleManager.getInstance().getKemuStyle());
        }
        launch(context, carStyle, kemuStyle, questionIds, index);
    }

    /** A chapter's questions (章节练习). */
    public static void launchChapter(Context context, int chapterId, String title) {
        Intent intent = intent(context, PracticeActivity.MODE_CHAPTER, null, null, title);
        // Chapters and knowledge points share EXTRA_GROUP_ID; the mode tells the screen which kind
        // of id it is.
        intent.putExtra(PracticeActivity.EXTRA_GROUP_ID, chapterId);
        start(context, intent);
    }

    /** A knowledge point's questions (专项练习). */
    public static void launch(Context context, String name, String description, int knowledgeId, boolean fromVip, boolean weak) {
        // The knowledge point's name becomes the screen title; description, fromVip and weak are
        // not put into the intent.
        Intent intent = intent(context, PracticeActivity.MODE_KNOWLEDGE, null, null, name);
        intent.putExtra(PracticeActivity.EXTRA_GROUP_ID, knowledgeId);
        start(context, intent);
    }

    /** A knowledge point's questions (专项练习) on the given car style and subject, as a knowledge card opens them. */
    public static void launch(Context context, int knowledgeId, CarStyle carStyle, KemuStyle kemuStyle) {
        // The title is null here, and only the mode and group id set this apart from a plain
        // knowledge practice.
        Intent intent = intent(context, PracticeActivity.MODE_KNOWLEDGE, carStyle, kemuStyle, null);
        intent.putExtra(PracticeActivity.EXTRA_GROUP_ID, knowledgeId);
        start(context, intent);
    }

    /**
     * The mock exam of the current car style and subject, timed as the exam login page tells. Both
     * callers pass false for the last argument and nothing says what true would ask for, so it is not read.
     */
    public static void startExam(Context context, ExamType examType, boolean flag) {
        // examIntent always reads the current car style and subject, so an exam cannot be started
        // for other ones.
        start(context, examIntent(context, examType));
    }

    /** The VIP course's sprint exam of a course stage, as a mock exam of the current subject. */
    public static void startVipSprintExam(Context context, int vipCourseStage) {
        Intent intent = examIntent(context, ExamType.VIP_SPRINT);
        // The stage travels as an extra on the VIP_SPRINT exam intent.
        intent.putExtra(ExamActivity.EXTRA_VIP_STAGE, vipCourseStage);
        start(context, intent);
    }

    /** A PK exam against the leaderboard user: the mock exam, whose result is set against theirs. */
    public static void launchPk(Context context, PkerInfo opponent) {
        Intent intent = examIntent(context, ExamType.PK_EXAM);
        // The cast picks putExtra's Parcelable overload; if PkerInfo is not Parcelable, the cast
        // fails at runtime.
        intent.putExtra(ExamActivity.EXTRA_PKER, (Parcelable) opponent);
        start(context, intent);
    }

    /** Another PK exam against the same user. */
    public static void startPk(Context context, PkerInfo opponent) {
        // Builds the very same intent as launchPk.
        launchPk(context, opponent);
    }

    /** The given questions of a weak knowledge point (the pass-rate analysis's rows), from the first. */
    public static void launch(Context context, int knowledgeId, List<Question> questions, boolean fromVip, boolean weak,
                              CarStyle carStyle, KemuStyle kemuStyle) {
        // Ids are collected in list order, and the practice starts at index 0. An empty list still
        // opens MODE_IDS with an empty array, a null list throws, and knowledgeId is not passed
        // on.
        List<Integer> ids = new ArrayList<>();
        for (Question question : questions) {
            ids.add(question.getQuestionId());
        }
        launch(context, carStyle, kemuStyle, ids, 0);
    }

    private static Intent examIntent(Context context, ExamType examType) {
        // Read from the managers on each call, with no caller override.
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        Intent intent = new Intent(context != null ? context : CallalinConfig.getContext(), ExamActivity.class);
        intent.putExtra(ExamActivity.EXTRA_EXAM_TYPE, examType);
        intent.putExtra(ExamActivity.EXTRA_CAR_STYLE, carStyle);
        intent.putExtra(ExamActivity.EXTRA_KEMU_STYLE, kemuStyle);
        // The ternary checks, in order: a car type on KEMU_1 gets 45, any other car subject or
        // MOTO gets 30, WEI_XIAN 90, TAXI 45, and anything else 60. For example, XIAO_CHE on
        // KEMU_1 gives 45, XIAO_CHE on another subject gives 30, and MOTO on KEMU_1 also gives 30.
        boolean car = carStyle == CarStyle.XIAO_CHE || carStyle == CarStyle.HUO_CHE || carStyle == CarStyle.KE_CHE;
        intent.putExtra(ExamActivity.EXTRA_MINUTES, car && kemuStyle == KemuStyle.KEMU_1 ? 45 : car || carStyle == CarStyle.MOTO ? 30
                : carStyle == CarStyle.WEI_XIAN ? 90 : carStyle == CarStyle.TAXI ? 45 : 60);
        return intent;
    }
}
