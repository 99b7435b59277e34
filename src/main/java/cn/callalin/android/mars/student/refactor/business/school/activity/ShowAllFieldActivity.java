/*
 * Shows the field list of one jiaxiao, choosing the fragment from the train and exam field counts
 * in the JiaXiaoDetail passed by start. onCreate builds and shows a fragment only when that extra
 * is present; otherwise contentFragment stays unset.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.ExamFieldFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.FieldListFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.TrainFieldListFragment;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

public class ShowAllFieldActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_JIAXIAO_DETAIL = "jiaxiaoDetail";

    public static void start(Context context, JiaXiaoDetail jiaXiaoDetail) {
        Intent intent = new Intent(context, ShowAllFieldActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIAXIAO_DETAIL, jiaXiaoDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch without the detail extra skips createFieldFragment entirely instead of failing
        // inside it.
        if (getIntent().getSerializableExtra(EXTRA_JIAXIAO_DETAIL) != null) {
            contentFragment = createFieldFragment((JiaXiaoDetail) getIntent().getSerializableExtra(EXTRA_JIAXIAO_DETAIL));
            replaceFragment(contentFragment);
        }
    }

    /**
     * Maps the two counts to a fragment. Both positive gives FieldListFragment, train only gives
     * TrainFieldListFragment, exam only gives ExamFieldFragment, and neither falls back to
     * FieldListFragment. For example, 3 train fields and 0 exam fields yields
     * TrainFieldListFragment.
     */
    private CallalinBaseFragment createFieldFragment(JiaXiaoDetail jiaXiaoDetail) {
        int trainFieldCount = jiaXiaoDetail.getTrainFieldCount();
        int examFieldCount = jiaXiaoDetail.getExamFieldCount();

        // A count of zero or below is treated as no fields, since only values above 0 pass these
        // checks.
        if (trainFieldCount > 0) {
            return examFieldCount > 0
                    ? FieldListFragment.Companion.newInstance(jiaXiaoDetail)
                    : TrainFieldListFragment.Companion.newInstance(jiaXiaoDetail);
        }

        // 没有训练场的情况
        return examFieldCount > 0
                ? ExamFieldFragment.ExamFieldFragmentFactory.newInstance(jiaXiaoDetail)
                // 默认使用这个分类
                : FieldListFragment.Companion.newInstance(jiaXiaoDetail);
    }

    @Override
    protected String getTitleText() {
        return "场地列表";
    }
}
