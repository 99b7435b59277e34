/*
 * Starts and hosts the result page. launch packs an ExamResultBaseInfo into the intent. onCreate
 * hands all extras to ExamResultFragment, which can call setResultStyle to colour the page and
 * also handles back presses.
 */
package com.quarador.jiakao.android.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;

import app.exam.ExamResultFragment;

/** The exam result page (ExamResultFragment), coloured by the result. */
public class ExamResult extends FragmentActivity {
    private ExamResultFragment fragment;

    public static void launch(Context context, ExamResultBaseInfo info) {
        Intent intent = new Intent(context, ExamResult.class);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ExamResult_BASE_INFO", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses ExamLogin's layout and container id.
        setContentView(R.layout.exam_login_activity);
        if (savedInstanceState == null) {
            fragment = new ExamResultFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.exam_login_container, fragment).commit();
        } else {
            // After recreation, the restored fragment is looked up instead of being added again.
            fragment = (ExamResultFragment) getSupportFragmentManager().findFragmentById(R.id.exam_login_container);
        }
    }

    /** The page's background colour for the result. */
    public void setResultStyle(int color) {
        findViewById(R.id.exam_login_container).setBackgroundColor(color);
    }

    @Override
    public void onBackPressed() {
        fragment.onBackClick();
    }
}
