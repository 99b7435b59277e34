/*
 * Area picker screen started for a result. It shows an AreaSelectFragment under the base title bar
 * and forwards the launching intent's extras to it as arguments. The result keys are declared here
 * for callers.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.AreaSelectFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 驾校所在地区选择
 */

public class SchoolAddSelectAreaActivity extends BaseTitleActivity {

    public static final String EXTRA_AREA_ID = "extra_area_id";
    public static final String EXTRA_AREA_NAME = "extra_area_name";

    /**
     * The caller matches the reply in onActivityResult by the requestCode it passes in.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SchoolAddSelectAreaActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new AreaSelectFragment();
        // launchForResult adds no extras, so the fragment gets whatever the intent carries, which
        // may be null.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "选择区域";
    }
}
