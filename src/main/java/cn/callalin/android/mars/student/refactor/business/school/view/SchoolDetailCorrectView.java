/*
 * Wraps the school_detail_correct layout and exposes its single ImageView, which is found once by
 * id after inflation, through getIv.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailCorrectView extends RelativeLayout implements BaseView {
    private ImageView iv;

    public SchoolDetailCorrectView(Context context) {
        super(context);
    }

    public SchoolDetailCorrectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast fails with ClassCastException if the view ViewUtils inflates for
     * school_detail_correct is not a SchoolDetailCorrectView.
     */
    public static SchoolDetailCorrectView inflate(ViewGroup parent) {
        return (SchoolDetailCorrectView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_correct);
    }

    public static SchoolDetailCorrectView create(Context context) {
        return (SchoolDetailCorrectView) ViewUtils.inflateFromContext(context, R.layout.school_detail_correct);
    }

    /**
     * Child lookup waits until inflation finishes, because before that findViewById has no
     * children to search.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
    }

    /**
     * Returns null if the layout lacks an iv view or the instance was not inflated from XML.
     */
    public ImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
