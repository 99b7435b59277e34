/*
 * Pairs one ImageView with one TextView from the school_detail_intro_item layout and exposes both
 * after inflation. It can be built on its own through inflate or create, or nested by id inside
 * another layout such as SchoolDetailIntroBusView's.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailIntroItemView extends LinearLayout implements BaseView {
    private ImageView iv;
    private TextView tv;

    public SchoolDetailIntroItemView(Context context) {
        super(context);
    }

    public SchoolDetailIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailIntroItemView inflate(ViewGroup parent) {
        return (SchoolDetailIntroItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_intro_item);
    }

    public static SchoolDetailIntroItemView create(Context context) {
        return (SchoolDetailIntroItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_intro_item);
    }

    /**
     * Runs after XML inflation. In a nested use it fires before the enclosing view's own
     * onFinishInflate, so the parent can rely on these fields being set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * Both getters return null when the ids are absent or the view was created with a constructor
     * rather than inflated.
     */
    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
