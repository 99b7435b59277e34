/*
 * An abstract list page with two hooks for restyling its title, a background bitmap and a pair of
 * colors, each applied as a subclass chooses.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import app.asynclist.AsyncListFragment;

/**
 * A 报名 tab page (the school list of ApplyHomeFragment), whose own title takes the festival look
 * the home page gives it.
 */
public abstract class BaseApplyFragment<M extends BaseModel> extends AsyncListFragment<M> {

    public abstract void setTitleBackground(Bitmap background);

    /**
     * Both arguments are packed color values, not resource ids.
     */
    public abstract void setTitleColors(@ColorInt int textColor, @ColorInt int iconColor);
}
