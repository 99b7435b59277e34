/*
 * Shows one exam project from the model passed to start. onCreate reads the model back from the
 * Intent and fills in the title, picture, summary and counts line. It shows the video entry only
 * when there is a video URL and wires the back button to finish. The model travels as a
 * Serializable extra.
 */
package com.quarador.jiakao.android.exam_project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.image.view.CallalinImageView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;

/** A 科二/科三 exam project: its picture, summary, pass rate, skill and question counts, and its video. */
public class ExamProjectDetailActivity extends FragmentActivity {
    private static final String EXTRA_PROJECT = "exam_project";

    public static void start(Context context, ExamProjectDetailModel model) {
        Intent intent = new Intent(context, ExamProjectDetailActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PROJECT, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_project_detail);
        // Final so the video listener can read it. The views below are filled straight from it,
        // with the pass rate rounded half up for the counts line, so 87.5 shows as 88% and 87.4 as
        // 87%.
        final ExamProjectDetailModel model = (ExamProjectDetailModel) getIntent().getSerializableExtra(EXTRA_PROJECT);
        ((TextView) findViewById(R.id.exam_project_title)).setText(model.getTitle());
        ((CallalinImageView) findViewById(R.id.exam_project_image)).displayImage(model.getImage(), 0);
        ((TextView) findViewById(R.id.exam_project_summary)).setText(model.getSummary());
        ((TextView) findViewById(R.id.exam_project_counts)).setText(String.format("通过率%d%%  技巧视频%d次观看  相关试题%d道",
                (int) (model.getPassRate() + 0.5), model.getVideoHitCount(), model.getQuestionCount()));
        View video = findViewById(R.id.exam_project_video);
        // A hidden video entry takes no taps, so the listener set below only acts when a URL
        // exists.
        video.setVisibility(TextUtils.isEmpty(model.getVideoUrl()) ? View.GONE : View.VISIBLE);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.navigate(model.getVideoUrl());
            }
        });
        findViewById(R.id.exam_project_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
