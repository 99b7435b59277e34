/*
 * Shows the question bank settings screen with two actions: switching the bank, which opens
 * SelectCarActivity, and updating it, which starts QuestionUpdater unless AppState reports an
 * update already running. Each action that goes ahead also logs an event through
 * JiakaoUtils.onEvent.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.asynclist.BaseFragment2;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.splash.select_car.activity.SelectCarActivity;
import com.quarador.jiakao.android.utils.JiakaoUtils;

public class QuestionSettingFragment extends BaseFragment2 implements View.OnClickListener {
    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        TextView question2 = (TextView) rootView.findViewById(R.id.switch_question);
        TextView update = (TextView) rootView.findViewById(R.id.question_update);
        // Both text views share this fragment as listener, and onClick tells them apart by view
        // id.
        question2.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_questtion_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_question:
                SelectCarActivity.launch(getContext(), true);
                JiakaoUtils.onEvent( "题库设置-切换题库");
                break;
            case R.id.question_update:
                // While an update is running, a toast is shown and the method returns early, so
                // neither a second update nor the event is issued.
                if (appstate.AppState.INSTANCE.isQuestionUpdating()) {
                    ToastUtils.showToast(StringUtils.getString(R.string.exam_show_update));
                    return;
                }
                updater.QuestionUpdater.startUpdate(getActivity(), false);
                JiakaoUtils.onEvent( "题库设置-题库更新");
                break;
        }
    }


    @Override
    public String getStatName() {
        return "题库设置";
    }
}
