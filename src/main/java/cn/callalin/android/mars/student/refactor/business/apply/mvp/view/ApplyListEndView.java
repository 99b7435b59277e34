/*
 * A footer with no state of its own: newInstance inflates apply_list_end from a Context, and
 * getView hands the view itself to whoever puts it at the end of the list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 列表底部“没有更多了”
 */
public class ApplyListEndView extends LinearLayout implements BaseView {

    public ApplyListEndView(Context context) {
        super(context);
    }

    public ApplyListEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This factory takes a Context rather than a parent, unlike the other factories here, so no
     * parent ViewGroup is passed when it inflates.
     */
    public static ApplyListEndView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.apply_list_end);
    }

    @Override
    public View getView() {
        return this;
    }
}
