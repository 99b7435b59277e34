/*
 * Hosts ExamErrorListFragment with all of the intent's extras as its arguments. The title text and
 * the title-bar colour come from two more extras.
 */
package com.quarador.jiakao.android.exam.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

import app.exam.ExamErrorListFragment;

/** An exam's wrong answers or whole paper by knowledge point (ExamErrorListFragment), titled as the intent says. */
public class ExamErrorListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_error_list_activity);
        ((TextView) findViewById(R.id.exam_error_list_title)).setText(getIntent().getStringExtra("ExamErrorListActivity.title"));
        // Without the colour extra, the bar gets 0xFF1DACF9.
        findViewById(R.id.exam_error_list_title).setBackgroundColor(getIntent().getIntExtra("ExamErrorListActivity.title_bar_color", 0xFF1DACF9));
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ExamErrorListFragment fragment = new ExamErrorListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.exam_error_list_container, fragment).commit();
        }
    }
}
