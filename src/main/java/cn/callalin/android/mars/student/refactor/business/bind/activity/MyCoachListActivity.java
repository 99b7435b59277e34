/*
 * Lists the names of the coaches the student is bound to. The screen registers with the shared
 * MyCoachManager in initListeners, calls loadMyCoach in afterViews, and rebuilds the adapter in
 * onCoachLoaded. It unregisters in onDestroy so the singleton stops calling back into a finished
 * activity. Registering has to come before loadMyCoach so the result is not missed.
 */
package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import com.quarador.jiakao.android.R;
import mycoach.CoachListener;

/**
 * 我的教练: the coaches the student is bound to, loaded again each time the screen opens.
 */
public class MyCoachListActivity extends MarsBaseTopBarBackUIActivity implements CoachListener {
    private ListView listView;
    private TextView emptyView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCoachListActivity.class);
        // A context that is not an Activity has no task to add the screen to, so Android requires
        // NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void beforeViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_coach_list;
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // With the empty view set, the ListView shows tv_empty whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void initListeners() {
        MyCoachManager.INSTANCE.addListener(this);
    }

    @Override
    public void parseExtras(Bundle bundle) {
    }

    @Override
    public void afterViews() {
        MyCoachManager.INSTANCE.loadMyCoach();
    }

    @Override
    public void onCoachLoaded(MyCoachEntity myCoachEntity) {
        List<String> names = new ArrayList<>();
        // A null entity or a null item list gives an empty name list, so the empty view appears
        // instead of an error.
        if (myCoachEntity != null && myCoachEntity.getItemList() != null) {
            for (BindCoachEntity coach : myCoachEntity.getItemList()) {
                names.add(coach.getName());
            }
        }
        // A new adapter is set on every callback, which replaces the earlier rows in full.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyCoachManager.INSTANCE.removeListener(this);
    }

    @Override
    public String getStatName() {
        return "我的教练";
    }
}
