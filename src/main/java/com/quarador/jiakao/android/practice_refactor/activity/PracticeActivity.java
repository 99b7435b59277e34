/*
 * Runs one practice sitting from start to end. onCreate reads the mode, car style and kemu style
 * from the intent, wires the views and presenters, then loads the set, or downloads the bank
 * first. load queries through the static loadQuestions and hands the list to onLoaded, which picks
 * the start position. showQuestion and answer then alternate: the answers map, keyed by question
 * id, records each result once. That map feeds the back-press dialog, the finish counts, and the
 * wrong or undone replays that the PracticeNavigator Host callbacks start through restartWith.
 */
package com.quarador.jiakao.android.practice_refactor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.data.practice.PracticeExitData;
import com.quarador.jiakao.android.practice_refactor.data.practice.PracticeFinishModel;
import com.quarador.jiakao.android.practice_refactor.dialog.PracticeExitDialog;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.PracticePageSkillModel;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeEventLogger;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeDifficultManager;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeNavigator;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeRecord;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeRecordHelper;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeSkillCache;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.SkillCheatsPresenter;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentDividerModel;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentErrorModel;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.CommentErrorPresenter;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.DividerPresenter;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.TopAdPresenter;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.QuestionExplainShortVideoPresenter;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.QuestionExplainShortVideoPresenter2;
import com.quarador.jiakao.android.practice_refactor.manager.QuestionVideoManager;
import com.quarador.jiakao.android.practice_refactor.manager.ShareQuestionHelper;
import com.quarador.jiakao.android.practice_refactor.data.practice.ShareQuestionData;
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel;
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainShortVideoView;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeTopAdView;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentErrorView;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentTitleDividerView;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentCheatsView;
import com.quarador.jiakao.android.practice_refactor.presenter.practice.FinishPresenter;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeFinishView;

import app.home.MainPageKemu14Fragment;
import database.QuestionDBManager;
import updater.QuestionUpdater;
import errorbook.QuestionRecordStore;
import exam.ErrorPairUtils;
import practice.schedule.manager.PracticeScheduleManager;
import themecontrol.ThemeManager;

/**
 * The practice screen: the chosen set's questions one at a time; a tapped option is marked right or
 * wrong (wrong ones go to the error book), and after the last one the finish page counts right,
 * wrong and undone. An answered question shows its skill tip where there is one. A missing bank is
 * downloaded first.
 */
public class PracticeActivity extends CallalinActivity implements PracticeNavigator.Host {
    /**
     * These are the intent keys read here. A missing EXTRA_MODE means MODE_SEQUENCE, a missing
     * EXTRA_START_INDEX or EXTRA_GROUP_ID means 0, and a missing EXTRA_RESTART means false.
     */
    public static final String EXTRA_MODE = "practice_mode";
    public static final String EXTRA_CAR_STYLE = "practice_car_style";
    public static final String EXTRA_KEMU_STYLE = "practice_kemu_style";
    public static final String EXTRA_TITLE = "practice_title";
    public static final String EXTRA_RESTART = "practice_restart";
    /**
     * An int array, read only in MODE_IDS.
     */
    public static final String EXTRA_QUESTION_IDS = "practice_question_ids";
    public static final String EXTRA_START_INDEX = "practice_start_index";
    public static final String EXTRA_GROUP_ID = "practice_group_id";

    /** Practice modes, numbered as PracticeEventLogger names them; the rest count as 其他. */
    public static final int MODE_CHAPTER = 1;
    public static final int MODE_SEQUENCE = 2;
    public static final int MODE_RANDOM = 3;
    public static final int MODE_COLLECT = 4;
    public static final int MODE_ERROR = 5;
    public static final int MODE_UNDONE = 8;
    public static final int MODE_DIFFICULT = 16;
    public static final int MODE_KNOWLEDGE = 21;
    public static final int MODE_EXTENSION = 22;
    /**
     * MODE_IDS replays an explicit id list, and restartWith also switches to it for the wrong and
     * undone replays.
     */
    public static final int MODE_IDS = 23;
    public static final int MODE_ERROR_PRONE = 24;

    /**
     * mode can change after onCreate, since restartWith sets it to MODE_IDS, while eventLogger
     * keeps the mode it was built with.
     */
    private int mode;
    private CarStyle carStyle;
    private KemuStyle kemuStyle;
    /**
     * Replaced whole by onLoaded and restartPractice; while a question is shown, index points into
     * this list.
     */
    private List<Question> questions = new ArrayList<>();
    /** Answers given in this sitting: question id to right or wrong. */
    private final Map<Integer, Boolean> answers = new HashMap<>();
    private int index;
    /**
     * Set when the activity object is made and never reset, so the exit dialog's time covers the
     * whole sitting, restarts included.
     */
    private final long startTime = System.currentTimeMillis();

    private TextView progressText;
    private TextView messageText;
    private View questionPanel;
    private TextView questionText;
    private LinearLayout optionsLayout;
    private TextView resultText;
    private Button collectButton;
    private Button nextButton;
    private PracticeCommentCheatsView skillView;
    private View commentsView;
    private View shareRow;
    private DividerPresenter commentDividerPresenter;
    private CommentErrorPresenter commentErrorPresenter;
    private TopAdPresenter topAdPresenter;
    private QuestionExplainShortVideoPresenter2 shortVideoPresenter;
    private QuestionExplainShortVideoPresenter kejianVideoPresenter;
    private PracticeEventLogger eventLogger;
    private PracticeFinishView finishView;
    private FinishPresenter finishPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_activity);
        Intent intent = getIntent();
        // carStyle and kemuStyle are cast from serializable extras. kemuStyle is dereferenced in
        // loadQuestions and answer, so every launch must supply it.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_SEQUENCE);
        carStyle = (CarStyle) intent.getSerializableExtra(EXTRA_CAR_STYLE);
        kemuStyle = (KemuStyle) intent.getSerializableExtra(EXTRA_KEMU_STYLE);
        ((TextView) findViewById(R.id.practice_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        findViewById(R.id.practice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressText = findViewById(R.id.practice_progress);
        messageText = findViewById(R.id.practice_message);
        questionPanel = findViewById(R.id.practice_question_panel);
        questionText = findViewById(R.id.practice_question);
        optionsLayout = findViewById(R.id.practice_options);
        resultText = findViewById(R.id.practice_result);
        collectButton = findViewById(R.id.practice_collect);
        nextButton = findViewById(R.id.practice_next);
        finishView = findViewById(R.id.practice_finish);
        skillView = findViewById(R.id.practice_skill);
        commentsView = findViewById(R.id.practice_comments);
        shareRow = findViewById(R.id.practice_share_row);
        findViewById(R.id.practice_share_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQuestion(true);
            }
        });
        findViewById(R.id.practice_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQuestion(false);
            }
        });
        topAdPresenter = new TopAdPresenter((PracticeTopAdView) findViewById(R.id.practice_top_ad), false, false);
        shortVideoPresenter = new QuestionExplainShortVideoPresenter2((QuestionExplainShortVideoView) findViewById(R.id.practice_short_video));
        kejianVideoPresenter = new QuestionExplainShortVideoPresenter((QuestionExplainShortVideoView) findViewById(R.id.practice_kejian_video));
        // The video caches are prepared here, before answer asks QuestionVideoManager for a
        // question's short or courseware video.
        QuestionVideoManager.INSTANCE.initCaches();
        commentDividerPresenter = new DividerPresenter((PracticeCommentTitleDividerView) findViewById(R.id.practice_comment_divider));
        commentErrorPresenter = new CommentErrorPresenter((PracticeCommentErrorView) findViewById(R.id.practice_comment_error));
        // answer reads skill tips from this cache, so its data is set up before any question can
        // be answered.
        PracticeSkillCache.INSTANCE.initData();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last question, index + 1 equals the list size, so this reaches
                // showQuestion's finish branch.
                showQuestion(index + 1);
            }
        });
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Question question = questions.get(index);
                // toggleCollect returns the new state, and that state decides the button's label.
                boolean collected = QuestionRecordStore.toggleCollect(question.getQuestionId(), question.getKemu());
                collectButton.setText(collected ? "已收藏" : "收藏");
            }
        });
        // The last argument marks the undone-questions mode for the logger.
        eventLogger = new PracticeEventLogger(carStyle, kemuStyle, mode, mode == MODE_UNDONE);
        // The navigator calls the Host methods below on the attached activity, and onDestroy
        // detaches it.
        PracticeNavigator.getInstance().attach(this);
        // With no bank for this car style, the download runs first and calls load only on success.
        if (QuestionDBManager.hasBank(carStyle)) {
            load();
        } else {
            downloadBank();
        }
        // 难题攻克 offers its share dialog (at once after an abandoned one).
        if (mode == MODE_DIFFICULT) {
            PracticeDifficultManager.INSTANCE.checkAndShowDialog();
        }
    }

    /** Leaving after answering asks first, with this sitting's counts and the study plan. */
    @Override
    public void onBackPressed() {
        // If nothing is answered yet, or the finish page is already showing, the screen closes at
        // once without the dialog.
        if (answers.isEmpty() || finishView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        // Wrong is counted from the map's false values: 8 answers with 3 false give
        // PracticeExitData(8, 3, elapsed milliseconds).
        int wrong = 0;
        for (Boolean answer : answers.values()) {
            if (!answer) {
                wrong++;
            }
        }
        PracticeExitDialog.show(getSupportFragmentManager(),
                new PracticeExitData(answers.size(), wrong, System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both explanation-video presenters follow the activity's resume and pause.
        shortVideoPresenter.onResume();
        kejianVideoPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shortVideoPresenter.onPause();
        kejianVideoPresenter.onPause();
    }

    @Override
    public String getStatName() {
        return "做题页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topAdPresenter.destroy();
        // The finish presenter exists only after the first finish page, hence the null check
        // before removing it as a theme listener.
        if (finishPresenter != null) {
            ThemeManager.getInstance().removeThemeListener(finishPresenter);
        }
        // Pairs with the attach in onCreate.
        PracticeNavigator.getInstance().detach(this);
    }

    /**
     * Shows a status line in place of both the question panel and the finish page. It is used for
     * the download, a failed download and an empty set.
     */
    private void showMessage(String message) {
        questionPanel.setVisibility(View.GONE);
        finishView.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    private void downloadBank() {
        showMessage("正在下载题库…");
        // The first Runnable goes on to load once the bank is in, and the second replaces the
        // screen with a try-later message.
        QuestionUpdater.download(carStyle, new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, new Runnable() {
            @Override
            public void run() {
                showMessage("题库下载失败，请稍后再试");
            }
        });
    }

    private void load() {
        final Bundle extras = getIntent().getExtras();
        // The query runs through CallalinConfig.execute, and the result is posted back with
        // MainThreadUtils.post, so onLoaded changes views on the main thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<Question> loaded = loadQuestions(mode, kemuStyle, extras);
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(loaded);
                    }
                });
            }
        });
    }

    /** The set the mode picks from the bank. */
    static List<Question> loadQuestions(int mode, KemuStyle kemuStyle, Bundle extras) {
        // Every query filters on the kemu value as text and binds its arguments through ?
        // placeholders. group is EXTRA_GROUP_ID as text, 0 when absent, and serves as the chapter
        // id or the knowledge id depending on mode.
        QuestionDBManager db = QuestionDBManager.getInstance();
        String kemu = String.valueOf(kemuStyle.getValue());
        String group = String.valueOf(extras.getInt(EXTRA_GROUP_ID));
        switch (mode) {
            case MODE_RANDOM:
                // Random takes the whole kemu in id order, then shuffles it in place on every
                // load.
                List<Question> shuffled = db.queryQuestions("kemu = ?", new String[]{kemu}, "question_id");
                Collections.shuffle(shuffled);
                return shuffled;
            case MODE_CHAPTER:
                return db.queryQuestions("kemu = ? AND chapter_id = ?", new String[]{kemu, group}, "question_id");
            case MODE_KNOWLEDGE:
                return db.queryQuestions("kemu = ? AND question_id IN (SELECT question_id FROM t_question_knowledge WHERE knowledge_id = ?)",
                        new String[]{kemu, group}, "question_id");
            case MODE_DIFFICULT:
                // Difficult keeps questions with difficulty >= 3, in question_id order.
                return db.queryQuestions("kemu = ? AND difficulty >= ?", new String[]{kemu, "3"}, "question_id");
            case MODE_ERROR_PRONE:
                // Error-prone lowers the bar to difficulty 2 and puts the hardest first, with ties
                // ordered by question_id.
                return db.queryQuestions("kemu = ? AND difficulty >= ?", new String[]{kemu, "2"}, "difficulty DESC, question_id");
            case MODE_EXTENSION:
                // Extension takes this kemu's questions from the chapters that t_exam_regular
                // lists for car_type car and areacode 0, and keeps only those that also have a
                // knowledge link.
                return db.queryQuestions("kemu = ? AND chapter_id IN (SELECT chapter_id FROM t_exam_regular WHERE car_type = ? AND areacode = ?)"
                        + " AND question_id IN (SELECT question_id FROM t_question_knowledge)", new String[]{kemu, "car", "0"}, "question_id");
            case MODE_UNDONE:
                // Undone means a done column of 0, and answer sets each answered question done
                // through markDone.
                return db.queryQuestions("kemu = ? AND done = ?", new String[]{kemu, "0"}, "question_id");
            case MODE_ERROR:
                // Error and collect modes read their id lists from QuestionRecordStore and fetch
                // the rows through byIds.
                return byIds(QuestionRecordStore.errorQuestionIds(kemuStyle));
            case MODE_COLLECT:
                return byIds(QuestionRecordStore.collectedQuestionIds(kemuStyle));
            case MODE_IDS:
                List<Integer> ids = new ArrayList<>();
                // Copies the int array extra into a list for byIds.
                for (int id : extras.getIntArray(EXTRA_QUESTION_IDS)) {
                    ids.add(id);
                }
                return byIds(ids);
            default:
                // Every other mode, sequence included, gets the whole kemu in question_id order.
                return db.queryQuestions("kemu = ?", new String[]{kemu}, "question_id");
        }
    }

    /**
     * Builds one IN clause with a placeholder per id: ids [12, 7] give "question_id IN (?, ?)"
     * with args {"12", "7"}. Rows come back in question_id order, not list order, and a repeated
     * id yields one row.
     */
    private static List<Question> byIds(List<Integer> ids) {
        // An empty list skips the query and returns an empty list, which onLoaded shows as 暂无题目.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        StringBuilder where = new StringBuilder("question_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids.get(i));
        }
        return QuestionDBManager.getInstance().queryQuestions(where.append(")").toString(), args, "question_id");
    }

    /**
     * answers is cleared on every load, so every count refers to the list just loaded.
     */
    private void onLoaded(List<Question> loaded) {
        questions = loaded;
        answers.clear();
        // An empty set stops here, so neither showQuestion nor the ad refresh sees an empty list.
        if (questions.isEmpty()) {
            progressText.setText("");
            showMessage("暂无题目");
            return;
        }
        topAdPresenter.updateAd(false);
        int start = getIntent().getIntExtra(EXTRA_START_INDEX, 0);
        // Sequence mode resumes at its saved progress unless EXTRA_RESTART is true. That progress
        // counts the questions reached, so it is also the index of the next one.
        if (mode == MODE_SEQUENCE && !getIntent().getBooleanExtra(EXTRA_RESTART, false)) {
            start = QuestionRecordStore.getSequenceProgress(carStyle, kemuStyle);
        }
        // A start past the end falls back to 0: saved progress 120 on a 100-question set starts at
        // the first question.
        showQuestion(start < questions.size() ? start : 0);
    }

    private void showQuestion(int position) {
        // Any position at or past the end shows the finish page instead, and index keeps the last
        // question shown.
        if (position >= questions.size()) {
            showFinish();
            return;
        }
        index = position;
        Question question = questions.get(position);
        messageText.setVisibility(View.GONE);
        finishView.setVisibility(View.GONE);
        questionPanel.setVisibility(View.VISIBLE);
        // The progress display counts from 1: position 4 of 20 shows 5/20.
        progressText.setText((position + 1) + "/" + questions.size());
        questionText.setText((question.getType() == Question.TYPE_JUDGE ? "【判断】" : "【单选】") + question.getQuestion());
        // Each new question hides the result, the skill tip, the comments, the share row and both
        // videos, and only answer shows them again.
        resultText.setVisibility(View.GONE);
        skillView.setVisibility(View.GONE);
        commentsView.setVisibility(View.GONE);
        shareRow.setVisibility(View.GONE);
        hideExplainVideos();
        eventLogger.markStartTime();
        // On the last question the button reads 交卷, and pressing it calls showQuestion past the
        // end, which shows the finish page.
        nextButton.setText(position == questions.size() - 1 ? "交卷" : "下一题");
        collectButton.setText(QuestionRecordStore.isCollected(question.getQuestionId()) ? "已收藏" : "收藏");
        // The options are rebuilt on every show, which also drops the disabled state and the
        // colours that answer gave the previous ones.
        optionsLayout.removeAllViews();
        String[] options = question.getOptions();
        for (int i = 0; i < options.length; i++) {
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.practice_option, optionsLayout, false);
            // Labels count up from A by char arithmetic, so i = 2 gives 'C'.
            option.setText((char) ('A' + i) + ". " + options[i]);
            // chosen is a final copy of i for the listener; it is the option's position counting
            // from 0.
            final int chosen = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(chosen);
                }
            });
            optionsLayout.addView(option);
        }
    }

    private void answer(int chosen) {
        Question question = questions.get(index);
        // Only the first answer to a question id counts, and later taps do nothing until onLoaded
        // or restartPractice clears answers.
        if (answers.containsKey(question.getQuestionId())) {
            return;
        }
        boolean right = question.isRight(chosen);
        answers.put(question.getQuestionId(), right);
        // The correct option's index is the answer letter's offset from A, so answer "B" gives 1;
        // only the first character is read.
        int rightIndex = question.getAnswer().charAt(0) - 'A';
        // Every option is disabled, the correct one turns green and a wrong choice turns red, so a
        // right choice shows green alone.
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View option = optionsLayout.getChildAt(i);
            option.setEnabled(false);
            if (i == rightIndex) {
                option.setBackgroundColor(Color.parseColor("#C8E6C9"));
            } else if (i == chosen) {
                option.setBackgroundColor(Color.parseColor("#FFCDD2"));
            }
        }
        resultText.setVisibility(View.VISIBLE);
        // The explanation line is added only when the question has one.
        resultText.setText((right ? "回答正确" : "回答错误，正确答案：" + question.getAnswer())
                + (question.getExplain() != null ? "\n解析：" + question.getExplain() : ""));
        resultText.setTextColor(right ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
        // The skill tip is looked up by question id as a string, and a question without one keeps
        // the tip hidden.
        PracticePageSkillModel skill = PracticeSkillCache.INSTANCE.getSkillModel(String.valueOf(question.getQuestionId()));
        if (skill != null) {
            skillView.setVisibility(View.VISIBLE);
            new SkillCheatsPresenter(skillView).bind(skill);
        }
        // A question's explanation video: its short video, else the courseware lecture on it.
        QuestionShortVideoModel shortVideo = QuestionVideoManager.INSTANCE.getShortVideo(question.getQuestionId());
        shortVideoPresenter.bind(shortVideo);
        // The courseware presenter gets null whenever a short video exists, so only one of the two
        // is given a video.
        kejianVideoPresenter.bind(shortVideo == null ? QuestionVideoManager.INSTANCE.getKejianVideo(question.getQuestionId()) : null);
        shareRow.setVisibility(View.VISIBLE);
        // No question comments are served: the comment list shows its empty row under its title.
        commentsView.setVisibility(View.VISIBLE);
        commentDividerPresenter.bind(new CommentDividerModel(true));
        commentErrorPresenter.bind(new CommentErrorModel(R.drawable.jiakao_bg_zhanweitu, "暂无点评"));
        // From here the answer is recorded, in order: the logger, QuestionRecordStore, the
        // practice record, the study plan and the done flag.
        eventLogger.logQuestionDetail(question.getQuestionId(), right);
        QuestionRecordStore.recordAnswer(question.getQuestionId(), question.getKemu(), question.getChapterId(), right);
        // The practice record gets the number answered so far, and index + 1 as the position
        // reached.
        PracticeRecordHelper.recordPractice(this, kemuStyle.getValue(), mode, new PracticeRecord(answers.size()), false, "", 0, index + 1);
        // Each answer counts toward the study plan's task of this practice (signed in).
        PracticeScheduleManager.uploadPracticeRecord(mode, 1, System.currentTimeMillis(), null, kemuStyle);
        QuestionDBManager.getInstance().markDone(question.getQuestionId());
        // Only a wrong answer sends the error-count broadcast.
        if (!right) {
            sendBroadcast(new Intent(MainPageKemu14Fragment.ACTION_ERROR_QUESTION_COUNT));
        }
        // Sequence progress only grows: answering index 4 stores 5 when the stored value is below
        // 5, then broadcasts the new progress. Answering an earlier question leaves the stored
        // value alone.
        if (mode == MODE_SEQUENCE && index + 1 > QuestionRecordStore.getSequenceProgress(carStyle, kemuStyle)) {
            QuestionRecordStore.saveSequenceProgress(carStyle, kemuStyle, index + 1);
            sendBroadcast(new Intent(MainPageKemu14Fragment.ACTION_SHUNXU_PROGRESS));
        }
    }

    /** Shares the question as an image: the fun share shows its explanation, the ask-a-friend one its error rate. */
    private void shareQuestion(boolean interested) {
        // index is valid here because the share row is shown only after answer and is hidden again
        // by each showQuestion.
        Question question = questions.get(index);
        String difficulty = QuestionDBManager.getInstance().queryText("SELECT difficulty FROM t_question WHERE question_id = ?",
                new String[]{String.valueOf(question.getQuestionId())});
        // A question with no recorded error rate shares 0.0, and a null difficulty shares 0.
        Double errorRate = ErrorPairUtils.getErrorRates().get(question.getQuestionId(), 0.0);
        ShareQuestionHelper.INSTANCE.share(new ShareQuestionData(question, interested, question.getExplain(),
                difficulty == null ? 0 : Integer.parseInt(difficulty), errorRate.floatValue()));
    }

    /**
     * Runs on every new question and on the finish page, so neither video view stays visible from
     * the question before.
     */
    private void hideExplainVideos() {
        shortVideoPresenter.setUserVisibleHint(false);
        kejianVideoPresenter.setUserVisibleHint(false);
        findViewById(R.id.practice_short_video).setVisibility(View.GONE);
        findViewById(R.id.practice_kejian_video).setVisibility(View.GONE);
    }

    private void showFinish() {
        hideExplainVideos();
        // The counts come from answers alone: with 10 questions, 7 answered and 5 right, the page
        // gets 5 right, 2 wrong and 3 undone.
        int right = 0;
        for (Boolean answer : answers.values()) {
            if (answer) {
                right++;
            }
        }
        progressText.setText("");
        questionPanel.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        finishView.setVisibility(View.VISIBLE);
        // The finish presenter is made once and reused on later finishes, and onDestroy removes it
        // as a theme listener.
        if (finishPresenter == null) {
            finishPresenter = new FinishPresenter(finishView);
            finishPresenter.setUserVisibleHint(true);
        }
        finishPresenter.bind(new PracticeFinishModel(right, answers.size() - right, questions.size() - answers.size()));
    }

    /**
     * This is a Host callback, reached through the PracticeNavigator this activity attached to; it
     * replays this sitting's wrong answers in list order.
     */
    @Override
    public void showWrongQuestions() {
        List<Integer> wrong = new ArrayList<>();
        for (Question question : questions) {
            // Boolean.FALSE.equals counts an unanswered id, whose get is null, as not wrong.
            if (Boolean.FALSE.equals(answers.get(question.getQuestionId()))) {
                wrong.add(question.getQuestionId());
            }
        }
        // An empty wrong list reaches byIds and ends on 暂无题目.
        restartWith(MODE_IDS, wrong);
    }

    @Override
    public void practiceUndone() {
        List<Integer> undone = new ArrayList<>();
        for (Question question : questions) {
            // Undone means no entry in answers, taken in the order of the current list.
            if (!answers.containsKey(question.getQuestionId())) {
                undone.add(question.getQuestionId());
            }
        }
        restartWith(MODE_IDS, undone);
    }

    @Override
    public void restartPractice() {
        // Sequence mode clears its saved progress, so a later launch also starts from the first
        // question.
        if (mode == MODE_SEQUENCE) {
            QuestionRecordStore.saveSequenceProgress(carStyle, kemuStyle, 0);
        }
        // The same questions in the same order are shown again from the first, with answers
        // cleared, and a random set is not reshuffled.
        List<Question> again = new ArrayList<>(questions);
        answers.clear();
        questions = again;
        showQuestion(0);
    }

    @Override
    public void backToHome() {
        // Closes the screen without the exit dialog, since finish does not go through
        // onBackPressed.
        finish();
    }

    /**
     * Switches to MODE_IDS and drops EXTRA_START_INDEX so onLoaded starts the replay at 0. The
     * byIds query runs on the calling thread instead of through load.
     */
    private void restartWith(int newMode, List<Integer> ids) {
        mode = newMode;
        getIntent().removeExtra(EXTRA_START_INDEX);
        onLoaded(byIds(ids));
    }
}
