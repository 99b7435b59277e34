/*
 * Shows a score header, a top banner styled by the exam outcome, and a vertical list of
 * wrong-answer items. In onViewCreated the values are read from the saved state when it holds the
 * data list, and from the fragment arguments otherwise. They are then passed to setHeader,
 * applyTopStyle and setupList in that order.
 */
package app.exam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.BaseFragment2;
import com.quarador.jiakao.android.exam.result.data.ExamResultErrorListItemData;

import java.util.List;

import errorlist.ErrorListAdapter;

/**
 * 显示错题列表
 */
public class ExamErrorListFragment extends BaseFragment2 {

    @Override
    protected int getLayoutId() {
        return R.layout.exam_error_list_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state is used only when it carries the data list key. Without that check, a saved
        // state with no list would leave the adapter with no data, so the fragment arguments are
        // used instead.
        Bundle bundle = null;
        if (savedInstanceState != null && savedInstanceState.containsKey("ExamErrorListActivity.data_list")) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }

        // Missing keys fall back to defaults: the list-only flag is false, the score is 0 and the
        // pass flag is false. With those defaults the banner takes the below-80 failing style.
        boolean errorListOnly = bundle.getBoolean("ExamErrorListActivity.error_list_only", false);
        int score = bundle.getInt("ExamErrorListActivity.exam_result", 0);
        boolean passExam = bundle.getBoolean("ExamErrorListActivity.pass_exam");

        // The content description may be absent, which sets null text on the sub text view.
        setHeader(bundle.getString("ExamErrorListActivity.content_description", null), score);
        applyTopStyle(score, passExam);

        setupList(bundle.getParcelableArrayList("ExamErrorListActivity.data_list"), errorListOnly);
    }

    private void setHeader(String contentDescription, int score) {
        TextView subTextView = (TextView) findViewById(R.id.error_sub_text);
        subTextView.setText(contentDescription);

        TextView scoreTextView = (TextView) findViewById(R.id.score_text);
        scoreTextView.setText(String.valueOf(score));
    }

    /**
     * Three styles are possible, and passing always wins over the score. For example,
     * passExam=false with score 85 takes the middle branch because 85 >= 80, while score 79 takes
     * the last branch.
     */
    private void applyTopStyle(int score, boolean passExam) {
        View topView = findViewById(cn.callalin.android.pay.R.id.top_view);
        ImageView topImageView = (ImageView) findViewById(cn.callalin.android.saturn.R.id.top_image);

        if (passExam) {
            topView.setBackgroundColor(0xFF21B23C);
            topImageView.setImageResource(R.drawable.jiakao_bg_monikaoshi_chakanshijuan_green);
        } else {
            if (score >= 80) {
                topView.setBackgroundColor(0xFFFFAC0A);
                topImageView.setImageResource(R.drawable.jiakao_bg_monikaoshi_chankancuoti_orage);
            } else {
                topView.setBackgroundColor(0xFFFF4031);
                topImageView.setImageResource(R.drawable.jiakao_bg_monikaoshi_chankancuoti_red);
            }
        }
    }

    /**
     * The adapter receives the parceled item list and the list-only flag unchanged.
     */
    private void setupList(List<ExamResultErrorListItemData> dataList, boolean errorListOnly) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.error_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ErrorListAdapter(dataList, errorListOnly));
    }

    @Override
    public String getStatName() {
        return "考试结果-我的错题列表";
    }
}
