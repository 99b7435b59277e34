/*
 * Loads the student's coaches when the layout is inflated and lists them one text row each.
 * showCoaches is the only place that fills the list and the empty text, and it is called from
 * success and from both failure paths. A tapped position indexes straight into coaches, because
 * that list matches the adapter rows. Subclasses can override onCoachPicked to change what a pick
 * does.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import api.CoachApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.activity.SendLuckyMoneyActivity;

import com.quarador.jiakao.android.R;

import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * 选择教练：the student's own coaches; picking one goes on to the lucky-money page for that coach.
 */
public class ChooseCoachFragment extends BaseFragment2 {

    private ListView listView;
    private TextView emptyView;
    /**
     * Kept in the same order as the adapter's rows, so a list position indexes it directly; each
     * load replaces its whole content.
     */
    private final List<CoachItemModel> coaches = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__gift_list_page;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        listView = (ListView) contentView.findViewById(R.id.gift_list);
        emptyView = (TextView) contentView.findViewById(R.id.gift_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCoachPicked(coaches.get(position));
            }
        });
        // The request starts on every inflation, so a recreated view loads the list again.
        AsyncTaskRunner.execute(new ApiCallback<List<CoachItemModel>>() {
            @Override
            public List<CoachItemModel> request() throws Exception {
                return new CoachApi().getMyCoachList();
            }

            @Override
            public void onSuccess(List<CoachItemModel> data) {
                showCoaches(data);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                showCoaches(null);
            }

            @Override
            public void onException(Exception exception) {
                showCoaches(null);
            }
        });
    }

    private void showCoaches(List<CoachItemModel> result) {
        // A response that arrives after the fragment has lost its context is dropped, because
        // building the adapter needs one.
        if (getContext() == null) {
            return;
        }
        coaches.clear();
        if (result != null) {
            coaches.addAll(result);
        }
        List<String> rows = new ArrayList<>();
        for (CoachItemModel coach : coaches) {
            rows.add(StringUtils.getString(R.string.mars_student__gift_coach_row, coach.getName(), coach.getJiaxiaoName()));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.mars_student__gift_row, rows));
        // null means the load failed and an empty list means there are no coaches. Both show the
        // empty view, but with different text: a successful empty response shows the no-coach
        // message, while an error or exception shows the failure message.
        emptyView.setText(result == null ? R.string.mars_student__gift_load_failed : R.string.mars_student__gift_no_coach);
        emptyView.setVisibility(coaches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** What picking a coach leads to. */
    protected void onCoachPicked(CoachItemModel coach) {
        // Passes the picked coach's id and name on to the lucky-money page.
        SendLuckyMoneyActivity.launch(getContext(), coach.getCoachId(), coach.getName());
    }

    @Override
    public String getStatName() {
        return "选择教练";
    }
}
