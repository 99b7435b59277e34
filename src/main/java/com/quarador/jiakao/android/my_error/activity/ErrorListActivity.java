package com.quarador.jiakao.android.my_error.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;

import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import style.CarStyleManager;
import style.KemuStyleManager;

/** 错题·收藏: the error book by chapter (a row re-practises its questions, the head all of them) and the collected questions. */
public class ErrorListActivity extends FragmentActivity {
    private static final String EXTRA_COUNT = "error_count";

    public static void launch(Context context, int errorCount) {
        Intent intent = new Intent(context, ErrorListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COUNT, errorCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_group_list);
        ((TextView) findViewById(R.id.practice_title)).setText("错题·收藏");
        findViewById(R.id.practice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        LinearLayout list = findViewById(R.id.practice_group_rows);
        list.removeAllViews();
        final List<Integer> errors = QuestionRecordStore.errorQuestionIds(kemuStyle);
        TextView empty = findViewById(R.id.practice_group_empty);
        empty.setVisibility(errors.isEmpty() ? View.VISIBLE : View.GONE);
        empty.setText("太棒啦，没有错题哦");
        if (!errors.isEmpty()) {
            addRow(list, "全部错题（" + errors.size() + "题）", errors);
            List<Object[]> chapters = QuestionDBManager.getInstance().queryTitles(
                    "SELECT chapter_id, title, 0 FROM t_chapter WHERE kemu = ? ORDER BY chapter_id",
                    new String[]{String.valueOf(kemuStyle.getValue())});
            for (int[] count : QuestionRecordStore.errorChapterCounts(kemuStyle)) {
                String title = "第" + count[0] + "章";
                for (Object[] chapter : chapters) {
                    if ((Integer) chapter[0] == count[0]) {
                        title = (String) chapter[1];
                    }
                }
                addRow(list, title + "（" + count[1] + "题）", questionsOfChapter(count[0]));
            }
        }
        final List<Integer> collected = QuestionRecordStore.collectedQuestionIds(kemuStyle);
        TextView collect = addRow(list, "我的收藏（" + collected.size() + "题）", null);
        collect.setOnClickListener(collected.isEmpty() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeLauncher.launchCollectPractice(ErrorListActivity.this);
            }
        });
    }

    private static List<Integer> questionsOfChapter(int chapterId) {
        List<Integer> ids = new ArrayList<>();
        for (Object[] row : QuestionDBManager.getInstance().queryTitles(
                "SELECT question_id, '', chapter_id FROM t_question WHERE chapter_id = ?", new String[]{String.valueOf(chapterId)})) {
            ids.add((Integer) row[0]);
        }
        ids.retainAll(QuestionRecordStore.errorQuestionIds(KemuStyleManager.getInstance().getKemuStyle()));
        return ids;
    }

    private TextView addRow(LinearLayout list, String text, final List<Integer> questionIds) {
        TextView line = (TextView) LayoutInflater.from(this).inflate(R.layout.practice_option, list, false);
        line.setText(text);
        if (questionIds != null) {
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeLauncher.launch(ErrorListActivity.this, CarStyleManager.getInstance().getCarStyle(),
                            KemuStyleManager.getInstance().getKemuStyle(), questionIds, 0);
                }
            });
        }
        list.addView(line);
        return line;
    }
}
