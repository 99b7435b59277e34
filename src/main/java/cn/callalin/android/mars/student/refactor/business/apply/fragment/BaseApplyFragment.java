package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

/**
 * A 报名 tab page, whose own title takes the festival look the home page gives it.
 */
public abstract class BaseApplyFragment extends CallalinBaseFragment {

    public abstract void setTitleBackground(Bitmap background);

    public abstract void setTitleColors(@ColorInt int textColor, @ColorInt int iconColor);
}
