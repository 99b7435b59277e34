/*
 * Runs one mock exam from its intent. onCreate reads the exam type, car and subject, then loads
 * the paper at once or first downloads the bank and loads on success. load builds the paper in
 * buildPaper and gives it to onLoaded, which starts the one-second tick and shows the first
 * question. Navigation, answering and the submit dialog all share the paper list and index. handIn
 * is the single exit: it stops the timer, saves the record and opens the next page. The handedIn
 * flag stops the timer and the dialog from both saving.
 */
package com.quarador.jiakao.android.exam.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;
import com.quarador.jiakao.android.exam.data.ExamType;
import com.quarador.jiakao.android.exam.data.PkerInfo;
import com.quarador.jiakao.android.practice.data.Question;

import app.exam.PkResultFragment;
import app.exam.dialog.ExamResultDialog;
import database.QuestionDBManager;
import updater.QuestionUpdater;
import errorbook.QuestionRecordStore;
import record.ExamRecordStore;
import score.ScoreChecker;

/**
 * The mock exam: a timed paper drawn from the bank by the exam chapters' question counts; an
 * answer is final and marked at once (a wrong one goes to the error book). 交卷 shows the submit
 * dialog (continue or hand in); time running out hands in. Handing in stores the record with its
 * paper and opens the result page, or for a PK exam the PK result.
 */
public class ExamActivity extends FragmentActivity {
    /**
     * Extra keys. EXTRA_MINUTES defaults to 45 and EXTRA_VIP_STAGE to 0. When EXTRA_PKER is
     * present, the exam ends on the PK result.
     */
    public static final String EXTRA_EXAM_TYPE = "exam_type";
    public static final String EXTRA_CAR_STYLE = "exam_car_style";
    public static final String EXTRA_KEMU_STYLE = "exam_kemu_style";
    public static final String EXTRA_MINUTES = "exam_minutes";
    public static final String EXTRA_VIP_STAGE = "exam_vip_stage";
    public static final String EXTRA_PKER = "exam_pker";

    private ExamType examType;
    private CarStyle carStyle;
    private KemuStyle kemuStyle;
    /**
     * Starts empty, so back and 交卷 before loading fall through to normal behaviour; onLoaded
     * replaces it whole.
     */
    private List<Question> paper = new ArrayList<>();
    /**
     * Position of the shown question; only showQuestion changes it, and only after its bounds
     * check.
     */
    private int index;
    private long startTime;
    /**
     * startTime plus the allowed minutes; both stay 0 until a non-empty paper arrives.
     */
    private long endTime;
    /**
     * Set once by handIn and never cleared; it blocks a second save and any later submit dialog.
     */
    private boolean handedIn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every second while time is left. At or past endTime it hands in instead
     * of rescheduling, which ends the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                handIn();
                return;
            }
            timerText.setText(formatTime(left));
            handler.postDelayed(this, 1000);
        }
    };

    private TextView timerText;
    private TextView progressText;
    private TextView questionText;
    private LinearLayout optionsLayout;
    private Button previousButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity);
        Intent intent = getIntent();
        examType = (ExamType) intent.getSerializableExtra(EXTRA_EXAM_TYPE);
        carStyle = (CarStyle) intent.getSerializableExtra(EXTRA_CAR_STYLE);
        kemuStyle = (KemuStyle) intent.getSerializableExtra(EXTRA_KEMU_STYLE);
        ((TextView) findViewById(R.id.exam_title)).setText(kemuStyle.getKemuName() + "模拟考试");
        timerText = findViewById(R.id.exam_timer);
        progressText = findViewById(R.id.exam_progress);
        questionText = findViewById(R.id.exam_question);
        optionsLayout = findViewById(R.id.exam_options);
        previousButton = findViewById(R.id.exam_previous);
        nextButton = findViewById(R.id.exam_next);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(index - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(index + 1);
            }
        });
        findViewById(R.id.exam_hand_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askHandIn();
            }
        });
        // With no local bank for this car style, the paper is built only after a download
        // succeeds. A failed download leaves the paper empty and shows a message.
        if (QuestionDBManager.hasBank(carStyle)) {
            load();
        } else {
            downloadBank();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so it cannot run handIn or touch views after the activity is
        // gone.
        handler.removeCallbacks(tick);
    }

    @Override
    public void onBackPressed() {
        // Before a paper exists, or after handing in, back leaves normally; during the exam it
        // opens the submit dialog instead.
        if (paper.isEmpty() || handedIn) {
            super.onBackPressed();
        } else {
            askHandIn();
        }
    }

    private void downloadBank() {
        questionText.setText("正在下载题库…");
        QuestionUpdater.download(carStyle, new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, new Runnable() {
            @Override
            public void run() {
                questionText.setText("题库下载失败，请稍后再试");
            }
        });
    }

    private void load() {
        // buildPaper runs in the Runnable given to CallalinConfig.execute. Its result is posted
        // through MainThreadUtils.post, where onLoaded sets the views and starts the timer.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<Question> loaded = buildPaper(examType, carStyle, kemuStyle);
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(loaded);
                    }
                });
            }
        });
    }

    /**
     * Each exam chapter gives its question count at random (as many as the bank holds); 优先考未做题
     * takes the undone ones first and 智能考试 the harder ones first.
     */
    static List<Question> buildPaper(ExamType examType, CarStyle carStyle, KemuStyle kemuStyle) {
        // A null database gives an empty paper, which onLoaded shows as 暂无题目.
        QuestionDBManager db = QuestionDBManager.getInstance();
        List<int[]> chapters = new ArrayList<>();
        SQLiteDatabase database = db.getDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        // One row per chapter of the exam rule for this car type and subject with areacode 0; each
        // row becomes {chapterId, count}.
        Cursor cursor = database.rawQuery("SELECT chapter_id, question_count FROM t_exam_regular WHERE car_type = ? AND areacode = 0 AND kemu = ?",
                new String[]{carStyle.getCarStyle(), String.valueOf(kemuStyle.getValue())});
        // The cursor is closed in finally, so it is released even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                chapters.add(new int[]{cursor.getInt(0), cursor.getInt(1)});
            }
        } finally {
            cursor.close();
        }
        // This is the SQL sort text. It sorts by done and then at random, by difficulty descending
        // and then at random, or purely at random. The top of each chapter's sorted list is what
        // gets picked.
        String order = examType == ExamType.NORMAL_UNDONE_FIRST_EXAM ? "done, RANDOM()"
                : examType == ExamType.INTELLIGENT_EXAM ? "difficulty DESC, RANDOM()" : "RANDOM()";
        List<Question> paper = new ArrayList<>();
        for (int[] chapter : chapters) {
            List<Question> questions = db.queryQuestions("kemu = ? AND chapter_id = ?",
                    new String[]{String.valueOf(kemuStyle.getValue()), String.valueOf(chapter[0])}, order);
            // Takes at most the chapter's count. A chapter asking for 30 from a bank of 20 gives
            // 20, so the paper can be shorter than the rule's total.
            paper.addAll(questions.subList(0, Math.min(chapter[1], questions.size())));
        }
        // Shuffled so the chapters are mixed; the sort order above only decided which questions
        // were picked.
        Collections.shuffle(paper);
        return paper;
    }

    private void onLoaded(List<Question> loaded) {
        paper = loaded;
        if (paper.isEmpty()) {
            questionText.setText("暂无题目");
            return;
        }
        startTime = System.currentTimeMillis();
        // Minutes are multiplied by 60_000L in long arithmetic, so the default 45 gives 2_700_000
        // ms.
        endTime = startTime + getIntent().getIntExtra(EXTRA_MINUTES, 45) * 60_000L;
        // The first tick runs at once, so the timer shows before the first second has passed.
        handler.post(tick);
        showQuestion(0);
    }

    private void showQuestion(int position) {
        // Out-of-range positions are ignored, which makes 上一题 on the first question and 下一题 on the
        // last one no-ops.
        if (position < 0 || position >= paper.size()) {
            return;
        }
        index = position;
        Question question = paper.get(position);
        // For example, the 5th of 100 questions with 3 answered reads "5/100  已答3题".
        progressText.setText((position + 1) + "/" + paper.size() + "  已答" + countDone() + "题");
        questionText.setText((question.getType() == Question.TYPE_JUDGE ? "【判断】" : "【单选】") + question.getQuestion());
        previousButton.setEnabled(position > 0);
        nextButton.setEnabled(position < paper.size() - 1);
        optionsLayout.removeAllViews();
        String[] options = question.getOptions();
        for (int i = 0; i < options.length; i++) {
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.practice_option, optionsLayout, false);
            // Options are labelled A, B, C… by position, matching the letter stored in the answer.
            option.setText((char) ('A' + i) + ". " + options[i]);
            final int chosen = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(chosen);
                }
            });
            optionsLayout.addView(option);
        }
        // Answered questions are redrawn disabled and coloured, so going back to one shows the
        // earlier answer.
        markOptions(question);
    }

    private void markOptions(Question question) {
        if (!question.isFinished()) {
            return;
        }
        // The first letter of the answer becomes an index: "C" gives 2. Only that first letter is
        // used.
        int rightIndex = question.getAnswer().charAt(0) - 'A';
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View option = optionsLayout.getChildAt(i);
            option.setEnabled(false);
            // The right option turns green. The chosen option turns red only when it differs, so a
            // right answer shows green alone.
            if (i == rightIndex) {
                option.setBackgroundColor(Color.parseColor("#C8E6C9"));
            } else if (i == question.getChosen()) {
                option.setBackgroundColor(Color.parseColor("#FFCDD2"));
            }
        }
    }

    private void answer(int chosen) {
        Question question = paper.get(index);
        // An answer is final: taps on an already answered question do nothing.
        if (question.isFinished()) {
            return;
        }
        question.setChosen(chosen);
        // Every answer goes to the error book, with right meaning not isWrong, and the question is
        // marked done in the bank.
        QuestionRecordStore.recordAnswer(question.getQuestionId(), question.getKemu(), question.getChapterId(), !question.isWrong());
        QuestionDBManager.getInstance().markDone(question.getQuestionId());
        // Moves on after answering. On the last question it redraws the same question so its marks
        // show, then opens the submit dialog.
        if (index < paper.size() - 1) {
            showQuestion(index + 1);
        } else {
            showQuestion(index);
            askHandIn();
        }
    }

    private int countDone() {
        int done = 0;
        for (Question question : paper) {
            if (question.isFinished()) {
                done++;
            }
        }
        return done;
    }

    private int countErrors() {
        int errors = 0;
        for (Question question : paper) {
            if (question.isWrong()) {
                errors++;
            }
        }
        return errors;
    }

    /** The score out of 100: the share of the paper answered right. */
    private int score() {
        // Counts right answers over the whole paper, with unanswered questions counting as wrong.
        // For 100 questions with 60 answered and 5 wrong, round(55 × 100 / 100) = 55.
        return paper.isEmpty() ? 0 : Math.round((countDone() - countErrors()) * 100f / paper.size());
    }

    /** The submit dialog; a failing unfinished paper may go on only while the rest could still pass it. */
    private void askHandIn() {
        if (paper.isEmpty() || handedIn) {
            return;
        }
        // best assumes every unanswered question comes out right. With the same numbers, round((55
        // + 40) × 100 / 100) = 95, and ScoreChecker judges that value for the dialog's flag.
        int undone = paper.size() - countDone();
        int best = Math.round((countDone() - countErrors() + undone) * 100f / paper.size());
        ExamResultDialog.ExamResult result = new ExamResultDialog.ExamResult(paper.size(), countErrors(), countDone(), score(),
                ScoreChecker.isPassingScore(best));
        ExamResultDialog.showDialog(result, new ExamResultDialog.ResultListener() {
            // Continuing changes nothing here; the timer keeps running.
            @Override
            public void onContinue() {
            }

            @Override
            public void onSubmit() {
                handIn();
            }
        }, getSupportFragmentManager());
    }

    private void handIn() {
        if (handedIn) {
            return;
        }
        handedIn = true;
        // The timer stops first, so no later tick reaches this method.
        handler.removeCallbacks(tick);
        ExamRecord record = new ExamRecord();
        record.setKemu(kemuStyle.getValue());
        record.setCarStyle(carStyle.getCarStyle());
        record.setResult(score());
        // Elapsed time is capped at endTime. A hand-in that lands after time is up, since the tick
        // runs only once a second, records exactly the allotted time, such as 45:00.
        record.setUsedTime(formatTime(Math.min(System.currentTimeMillis(), endTime) - startTime));
        record.setDoneCount(countDone());
        record.setErrorCount(countErrors());
        record.setTotalCount(paper.size());
        record.setEndTime(System.currentTimeMillis());
        // save stores the record together with its paper and returns the id the result page uses
        // to find that record again.
        long examId = ExamRecordStore.save(record, paper);

        ExamResultBaseInfo info = new ExamResultBaseInfo();
        info.setExamId(examId);
        info.setExamScore(record.getResult());
        info.setUsedTime(record.getUsedTime());
        info.setDoneCount(record.getDoneCount());
        info.setErrorCount(record.getErrorCount());
        info.setExamType(examType);
        info.setVipCourseStage(getIntent().getIntExtra(EXTRA_VIP_STAGE, 0));
        // Only PK exams carry an opponent; otherwise the ordinary result page opens with info.
        PkerInfo opponent = getIntent().getParcelableExtra(EXTRA_PKER);
        if (opponent != null) {
            showPkResult(record, opponent);
        } else {
            ExamResult.launch(this, info);
        }
        // Finished in both cases, so back from the next page does not return to a handed-in exam.
        finish();
    }

    /** A PK exam ends on the PK result: the user's score and time set against the opponent's. */
    private void showPkResult(ExamRecord record, PkerInfo opponent) {
        // With no signed-in user, only the score and the time are filled in.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        PkerInfo me = new PkerInfo();
        if (user != null) {
            me.setCallalinId(user.getCallalinId());
            me.setNickname(user.getNickname());
            me.setAvatar(user.getAvatar());
        }
        me.setScore(record.getResult());
        // In seconds, capped at the exam length just like the recorded time.
        me.setElapsed((Math.min(System.currentTimeMillis(), endTime) - startTime) / 1000);
        Intent intent = new Intent(this, ExamLogin.class);
        // The Parcelable cast selects that putExtra overload. ARGUMENT_PKER_INFO is the extra that
        // makes ExamLogin show PkResultFragment.
        intent.putExtra(PkResultFragment.ARGUMENT_PKER_INFO, (Parcelable) me);
        intent.putExtra(PkResultFragment.ARGUMENT_BEFER_PKER_INFO, (Parcelable) opponent);
        startActivity(intent);
    }

    private static String formatTime(long millis) {
        // Negative input clamps to 00:00, and 125_000 ms gives "02:05". Minutes are not wrapped
        // into hours, so 75 minutes reads 75:00.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
