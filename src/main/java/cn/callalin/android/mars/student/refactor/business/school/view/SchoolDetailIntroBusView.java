/*
 * Wraps the school_detail_intro_bus layout, which holds a title TextView, a nested
 * SchoolDetailIntroItemView and a LinearLayout, each found by id once inflation ends. When the
 * nested item is inflated as part of this layout, it runs its own onFinishInflate first. Its
 * getters are therefore ready by the time this view's initView casts it.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailIntroBusView extends RelativeLayout implements BaseView {
    private TextView title;
    private SchoolDetailIntroItemView introItem;
    private LinearLayout llLook;

    public SchoolDetailIntroBusView(Context context) {
        super(context);
    }

    public SchoolDetailIntroBusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casting requires the layout's inflated view to be a SchoolDetailIntroBusView, otherwise it
     * throws ClassCastException.
     */
    public static SchoolDetailIntroBusView inflate(ViewGroup parent) {
        return (SchoolDetailIntroBusView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_intro_bus);
    }

    public static SchoolDetailIntroBusView create(Context context) {
        return (SchoolDetailIntroBusView) ViewUtils.inflateFromContext(context, R.layout.school_detail_intro_bus);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(android.support.v4.R.id.title);
        // The cast assumes intro_item is declared as a SchoolDetailIntroItemView in the layout.
        // Any other view type throws ClassCastException here.
        introItem = (SchoolDetailIntroItemView) findViewById(R.id.intro_item);
        llLook = (LinearLayout) findViewById(R.id.ll_look);
    }

    public TextView getTitle() {
        return title;
    }

    public SchoolDetailIntroItemView getIntroItem() {
        return introItem;
    }

    public LinearLayout getLlLook() {
        return llLook;
    }

    @Override
    public View getView() {
        return this;
    }
}
