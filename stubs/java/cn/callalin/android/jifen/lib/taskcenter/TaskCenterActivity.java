/* Stand-in for the maker SDK's task-centre screen (cn.callalin.android.jifen.lib.taskcenter): the tasks and the
 * points history on TaskContainerView, run by the host's app.taskcenter.TaskHistoryPresenter; extra "tab" 1 opens
 * the history. */
package cn.callalin.android.jifen.lib.taskcenter;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import app.taskcenter.TaskHistoryPresenter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.jifen.lib.api.JifenFetchApi;
import cn.callalin.android.jifen.lib.data.TaskGroup;
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskContainerView;

public class TaskCenterActivity extends Activity {
    public static final String EXTRA_TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务中心");
        TaskContainerView view = new TaskContainerView(this);
        setContentView(view);
        final TaskHistoryPresenter presenter = new TaskHistoryPresenter(view);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<TaskGroup> groups = new JifenFetchApi().getTaskGroups();
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.showTaskGroups(groups);
                        }
                    });
                } catch (Exception e) {
                    // No tasks: the task list stays empty.
                }
            }
        });
        presenter.initHistoryList();
        presenter.selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
    }
}
