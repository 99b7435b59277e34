/*
 * A text view inflated from the story end layout. It holds no child references and its
 * initialization step does nothing, so callers use it only as the view returned by getView.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolStoryEndView extends AppCompatTextView implements BaseView {

    public SchoolStoryEndView(Context context) {
        super(context);
    }

    public SchoolStoryEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, and they fail with a ClassCastException if the story
     * end layout's root is another type.
     */
    public static SchoolStoryEndView inflate(ViewGroup parent) {
        return (SchoolStoryEndView) ViewUtils.inflate(parent, R.layout.school_story_end);
    }

    public static SchoolStoryEndView inflateFromContext(Context context) {
        return (SchoolStoryEndView) ViewUtils.inflateFromContext(context, R.layout.school_story_end);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
