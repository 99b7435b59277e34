/* Stand-in for the maker SDK's task-centre page view (cn.callalin.android.jifen.lib.taskcenter.mvp.view): two tabs,
 * the task sections (each bound by the host's app.taskcenter.TaskGroupPresenter) and the points history list. */
package cn.callalin.android.jifen.lib.taskcenter.mvp.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.taskcenter.TaskGroupPresenter;
import cn.callalin.android.jifen.lib.data.JifenHistory;
import cn.callalin.android.jifen.lib.data.TaskGroup;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class TaskContainerView extends LinearLayout implements BaseView {
    private final TextView[] tabs = new TextView[2];
    private final RecyclerView taskListView;
    private final XRecyclerView historyListView;
    private final TaskAdapter taskAdapter = new TaskAdapter();
    private final HistoryAdapter historyAdapter = new HistoryAdapter();

    public TaskContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout tabRow = new LinearLayout(context);
        String[] names = {"任务", "积分明细"};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(names[i]);
            tabs[i].setPadding(32, 24, 32, 24);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabRow.addView(tabs[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(tabRow);
        taskListView = new RecyclerView(context);
        taskListView.setLayoutManager(new LinearLayoutManager(context));
        taskListView.setAdapter(taskAdapter);
        addView(taskListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        historyListView = new XRecyclerView(context);
        historyListView.setLayoutManager(new LinearLayoutManager(context));
        historyListView.setAdapter(historyAdapter);
        addView(historyListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        selectTab(0);
    }

    public TaskAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public HistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    public XRecyclerView getHistoryListView() {
        return historyListView;
    }

    /** 0 shows the tasks, 1 the points history. */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFF2E9BFF : 0xFF333333);
        }
        taskListView.setVisibility(index == 0 ? VISIBLE : GONE);
        historyListView.setVisibility(index == 1 ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    public static class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<TaskGroup> data = new ArrayList<>();

        public List<TaskGroup> getData() {
            return data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TaskGroupItemView view = TaskGroupItemView.newInstance(parent);
            return new Holder(view, new TaskGroupPresenter(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder) holder).presenter.bindGroup(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private static class Holder extends RecyclerView.ViewHolder {
            final TaskGroupPresenter presenter;

            Holder(View view, TaskGroupPresenter presenter) {
                super(view);
                this.presenter = presenter;
            }
        }
    }

    public static class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JifenHistory> data = new ArrayList<>();

        public List<JifenHistory> getData() {
            return data;
        }

        public void setData(List<JifenHistory> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 16, 32, 16);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JifenHistory item = data.get(position);
            String score = item.getScore() > 0 ? "+" + item.getScore() : String.valueOf(item.getScore());
            ((TextView) holder.itemView).setText(item.getTitle() + "  " + score);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
