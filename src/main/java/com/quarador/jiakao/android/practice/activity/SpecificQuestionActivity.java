/*
 * Lists either the subject's knowledge points or its chapters, each with its question count, and
 * opens practice for the tapped row. The intent extra picks the mode. onCreate shows the rows at
 * once when a question bank exists for the current car style; otherwise it downloads the bank
 * first and shows the rows when the download succeeds. In knowledge mode, the weak knowledge
 * points are then built on a background thread and added above the list on the main thread.
 */
package com.quarador.jiakao.android.practice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice.specific_practice.model.SpecificKnowledgeModel;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;

import app.practice.knowledge.WeakKnowledgeSelector;
import app.specific.adapter.SpecificKnowledgeAdapter;
import database.QuestionDBManager;
import style.CarStyleManager;
import style.KemuStyleManager;
import updater.QuestionUpdater;

/** 专项练习 (the subject's knowledge points, the weakest first on their own) or 章节练习 (its chapters), each with its count; a row practises its questions. */
public class SpecificQuestionActivity extends FragmentActivity {
    private static final String EXTRA_CHAPTERS = "chapters";

    /**
     * Opens the knowledge-point list; launchChapters opens the chapter list instead.
     */
    public static void launch(Context context) {
        start(context, false);
    }

    /** The chapter list, for car styles that practise by chapter. */
    public static void launchChapters(Context context) {
        start(context, true);
    }

    private static void start(Context context, boolean chapters) {
        Intent intent = new Intent(context, SpecificQuestionActivity.class);
        // A context that is not an Activity cannot start an activity inside its own task, so
        // Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CHAPTERS, chapters);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_group_list);
        // An intent without the extra falls back to the knowledge-point list.
        final boolean chapters = getIntent().getBooleanExtra(EXTRA_CHAPTERS, false);
        ((TextView) findViewById(R.id.practice_title)).setText(chapters ? "章节练习" : "专项练习");
        findViewById(R.id.practice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bank is checked for the current car style, while showRows filters by the current
        // subject. A bank that exists but has no rows for that subject shows "暂无题目".
        if (QuestionDBManager.hasBank(CarStyleManager.getInstance().getCarStyle())) {
            showRows(chapters);
            // The early return keeps the download path below from also running.
            return;
        }
        // Declared final so the failure callback can still set its text after onCreate has
        // returned.
        final TextView empty = findViewById(R.id.practice_group_empty);
        empty.setVisibility(View.VISIBLE);
        empty.setText("正在下载题库…");
        QuestionUpdater.download(CarStyleManager.getInstance().getCarStyle(), new Runnable() {
            @Override
            public void run() {
                // The download can finish after the user has left. The check keeps rows from being
                // added to a finishing activity.
                if (!isFinishing()) {
                    showRows(chapters);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // On failure the message stays on screen and nothing retries.
                empty.setText("题库下载失败，请稍后再试");
            }
        });
    }

    private void showRows(final boolean chapters) {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        // The current subject's value is passed as a bound query argument rather than spliced into
        // the SQL text.
        String[] args = {String.valueOf(kemuStyle.getValue())};
        // Each row is {id, title, count}, ordered by id. The inner JOIN drops chapters and
        // knowledge points that have no questions, so every listed row has a count of at least 1.
        List<Object[]> rows = chapters
                ? QuestionDBManager.getInstance().queryTitles("SELECT c.chapter_id, c.title, COUNT(q.question_id) FROM t_chapter c"
                + " JOIN t_question q ON q.chapter_id = c.chapter_id WHERE c.kemu = ? GROUP BY c.chapter_id ORDER BY c.chapter_id", args)
                : QuestionDBManager.getInstance().queryTitles("SELECT k.knowledge_id, k.name, COUNT(qk.question_id) FROM t_knowledge k"
                + " JOIN t_question_knowledge qk ON qk.knowledge_id = k.knowledge_id WHERE k.kemu = ? GROUP BY k.knowledge_id ORDER BY k.knowledge_id", args);
        LinearLayout list = findViewById(R.id.practice_group_rows);
        TextView empty = findViewById(R.id.practice_group_empty);
        // Only an empty result shows the placeholder. The text is set either way, replacing the
        // download message.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        empty.setText("暂无题目");
        for (Object[] row : rows) {
            // The casts expect queryTitles to return the first column as Integer and the second as
            // String.
            final int id = (Integer) row[0];
            final String title = (String) row[1];
            TextView line = (TextView) LayoutInflater.from(this).inflate(R.layout.practice_option, list, false);
            // A title "X" with 12 questions shows as "X（12题）".
            line.setText(title + "（" + row[2] + "题）");
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chapters and id are captured as final values, so each row opens the chapter
                    // or knowledge point it was built for.
                    if (chapters) {
                        PracticeLauncher.launchChapter(SpecificQuestionActivity.this, id, title);
                    } else {
                        PracticeLauncher.launch(SpecificQuestionActivity.this, title, null, id, false, false);
                    }
                }
            });
            list.addView(line);
        }
        // Only the knowledge-point mode has a weak-points header. Chapter mode stops here.
        if (!chapters) {
            showWeakKnowledge();
        }
    }

    /** Above the list, the knowledge points whose questions the user gets wrong most (from the error rates). */
    private void showWeakKnowledge() {
        // buildWeakKnowledgeModels runs off the main thread. Only adding the views is posted back
        // to it.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<SpecificKnowledgeModel> weak = new WeakKnowledgeSelector().buildWeakKnowledgeModels();
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is shown when there are no weak points, and the header stays
                        // hidden. The isFinishing check also skips views for a screen that is
                        // closing.
                        if (weak.isEmpty() || isFinishing()) {
                            return;
                        }
                        LinearLayout weakList = findViewById(R.id.practice_group_header);
                        weakList.setVisibility(View.VISIBLE);
                        SpecificKnowledgeAdapter adapter = new SpecificKnowledgeAdapter();
                        adapter.setData(weak);
                        // The adapter is used only to build row views, one per weak point, which
                        // go straight into a LinearLayout with no view recycling.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            weakList.addView(adapter.getView(i, null, weakList));
                        }
                    }
                });
            }
        });
    }
}
