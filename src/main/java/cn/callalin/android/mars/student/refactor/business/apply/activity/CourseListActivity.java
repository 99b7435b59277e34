/*
 * Opens the course list for one RoleEntry. launch turns the entry into JSON text with fastjson and
 * stores it as a string extra under CourseListFragment.ROLE_MODEL_KEY. onCreate passes that same
 * text, unparsed, into a new CourseListFragment's arguments under the same key.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.CourseListFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleEntry;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;

/**
 * 课程列表页：承载 CourseListFragment，参数是 JSON 形式的 RoleEntry（驾校、教练或训练场）
 */
public class CourseListActivity extends BaseTitleActivity {

    public static void launch(Context context, RoleEntry roleEntry) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra(CourseListFragment.ROLE_MODEL_KEY, JSON.toJSONString(roleEntry));
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added
        // only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CourseListFragment fragment = new CourseListFragment();
        Bundle arguments = new Bundle();
        // The key is shared with the fragment, so the launch, the intent and the arguments all use
        // one name.
        arguments.putString(CourseListFragment.ROLE_MODEL_KEY, getIntent().getStringExtra(CourseListFragment.ROLE_MODEL_KEY));
        fragment.setArguments(arguments);
        showContentFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mars_student__title_course_list);
    }

    @Override
    public String getStatName() {
        return "课程列表";
    }
}
