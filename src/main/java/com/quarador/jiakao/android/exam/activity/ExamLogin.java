/*
 * Picks one of three fragments from the intent extras. On first creation it adds that fragment to
 * the container; after recreation it finds the restored one. Back presses go to that fragment's
 * onBackClick.
 */
package com.quarador.jiakao.android.exam.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.BaseFragment2;

import app.exam.ExamLoginFragment;
import app.exam.PkExamFragment;
import app.exam.PkResultFragment;

/**
 * The mock-exam login page (ExamLoginFragment): the user, the exam rules and the ways to start;
 * with the PK extra the PK page against a leaderboard user (PkExamFragment), with a PK result its
 * page (PkResultFragment). The intent's extras are the page's arguments.
 */
public class ExamLogin extends FragmentActivity {
    /**
     * Set in both branches of onCreate, so onBackPressed always has a page to delegate to.
     */
    private BaseFragment2 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_login_activity);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // The PK-result check comes first. An intent carrying the user's PK info, as
            // ExamActivity sends, shows the result even when the PK flag is also set.
            if (extras != null && extras.containsKey(PkResultFragment.ARGUMENT_PKER_INFO)) {
                fragment = new PkResultFragment();
            } else if (extras != null && extras.getBoolean("cn.callalin.android.jiakaobaodian.examlogin_extra_pk")) {
                fragment = new PkExamFragment();
            } else {
                fragment = new ExamLoginFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.exam_login_container, fragment).commit();
        } else {
            fragment = (BaseFragment2) getSupportFragmentManager().findFragmentById(R.id.exam_login_container);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back does; the activity does not finish itself here.
        fragment.onBackClick();
    }
}
