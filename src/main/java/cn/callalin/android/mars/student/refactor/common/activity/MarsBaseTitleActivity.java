/*
 * Abstract base whose only change to BaseTitleActivity is returning the
 * mars_student__activity_base_title layout from getLayoutId, so every subclass shares that layout.
 */
package cn.callalin.android.mars.student.refactor.common.activity;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public abstract class MarsBaseTitleActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }
}
