/*
 * Two-tab page. onCreate wires the tabs, starts on the leaderboard, fetches it once and listens
 * for sign-in to fetch again. onResume rebuilds the exam record rows from the local store each
 * time the page returns. loadRank fetches on a background thread and hands the response to
 * bindRank on the main thread, which fills the header presenter and the list adapter. The record
 * tab is plain rows added to a LinearLayout, each opening the result page with that record's
 * figures.
 */
package com.quarador.jiakao.android.record_rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;
import com.quarador.jiakao.android.record_rank.model.RankBaseModel;
import com.quarador.jiakao.android.record_rank.model.RankResponse;
import com.quarador.jiakao.android.record_rank.view.RankHeaderView;

import rank.adapter.RankListAdapter;
import rank.api.RankApi;
import rank.header.presenter.RankHeaderPresenter;
import record.ExamRecordStore;
import style.CarStyleManager;
import style.KemuStyleManager;

/**
 * 成绩·排行: today's leaderboard of the subject (the user's head with titles and share, the ranked
 * users with like and PK) and, on its other tab, the user's exam records; a record opens its
 * result page again. Signing in loads the leaderboard again, with the user's head.
 */
public class RankAndExamRecordActivity extends FragmentActivity {
    private RankHeaderPresenter headerPresenter;
    private RankListAdapter rankAdapter;
    private View rankPage;
    private LinearLayout recordList;
    /**
     * Any sign-in broadcast triggers a full reload. The receiver is registered at the end of
     * onCreate and unregistered in onDestroy, so it does not outlive the page.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadRank();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_and_exam_record);
        rankPage = findViewById(R.id.rank_page);
        recordList = findViewById(R.id.exam_record_list);
        headerPresenter = new RankHeaderPresenter((RankHeaderView) findViewById(R.id.rank_header));
        RecyclerView rankList = findViewById(R.id.rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new RankListAdapter();
        rankList.setAdapter(rankAdapter);
        findViewById(R.id.rank_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRank(true);
            }
        });
        findViewById(R.id.exam_record_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRank(false);
            }
        });
        findViewById(R.id.rank_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the leaderboard tab first. Records are not bound here, because onResume always
        // follows onCreate and binds them.
        showRank(true);
        loadRank();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter(AccountManager.ACTION_LOGINED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so records saved while the page was hidden show on return.
        bindRecords();
    }

    /**
     * true shows the leaderboard page and selects its tab; false shows the record page. The two
     * tabs always have opposite selection.
     */
    private void showRank(boolean rank) {
        rankPage.setVisibility(rank ? View.VISIBLE : View.GONE);
        findViewById(R.id.exam_record_page).setVisibility(rank ? View.GONE : View.VISIBLE);
        findViewById(R.id.rank_tab).setSelected(rank);
        findViewById(R.id.exam_record_tab).setSelected(!rank);
    }

    private void loadRank() {
        // The network fetch runs off the main thread; only the post back to the main thread
        // touches views.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the CarStyleManager and KemuStyleManager settings at the moment the
                // request runs, so each reload uses the current ones.
                final RankResponse response = new RankApi().fetchRankList(CarStyleManager.getInstance().getCarStyle(),
                        KemuStyleManager.getInstance().getKemuStyleForDB());
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        bindRank(response);
                    }
                });
            }
        });
    }

    /** The head gets the user's line; the list the ranked users and the tail, or the empty row. */
    private void bindRank(RankResponse response) {
        // A null response still binds: the header gets null.
        headerPresenter.bindRankInfo(response == null ? null : response.getMyRank());
        List<RankBaseModel> rows = new ArrayList<>();
        if (response != null && response.getItemList() != null) {
            rows.addAll(response.getItemList());
        }
        // One extra row always closes the list: type 1 when no users came, type 2 otherwise. With
        // three users the adapter gets four rows, the last of type 2; with a null response or an
        // empty list it gets one row of type 1.
        RankBaseModel last = new RankBaseModel();
        last.setRankType(rows.isEmpty() ? 1 : 2);
        rows.add(last);
        rankAdapter.setData(rows);
        rankAdapter.notifyDataSetChanged();
    }

    private void bindRecords() {
        // Clears old rows first, so repeated resumes do not stack duplicates.
        recordList.removeAllViews();
        List<ExamRecord> records = ExamRecordStore.getExamRecords();
        // The empty notice shows only when the store returns no records.
        findViewById(R.id.exam_record_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        for (final ExamRecord record : records) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.exam_record_item, recordList, false);
            // Each row reads the score followed by 分, then 用时 with the time used, then the end
            // time formatted to the minute; a result of 92 starts the row with 92分.
            row.setText(record.getResult() + "分  用时" + record.getUsedTime() + "  "
                    + DateFormat.format("yyyy-MM-dd HH:mm", record.getEndTime()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result page is built from the stored record's own figures, not reloaded;
                    // fromExamList marks it as opened from this list.
                    ExamResultBaseInfo info = new ExamResultBaseInfo();
                    info.setExamId(record.getId());
                    info.setExamScore(record.getResult());
                    info.setUsedTime(record.getUsedTime());
                    info.setDoneCount(record.getDoneCount());
                    info.setErrorCount(record.getErrorCount());
                    info.setFromExamList(true);
                    ExamResult.launch(RankAndExamRecordActivity.this, info);
                }
            });
            recordList.addView(row);
        }
    }
}
