/*
 * A reminder line on the school detail screen. It is an AppCompatTextView inflated from
 * school_detail_remind, whose root must be this class. It binds no children, so callers set its
 * text directly on the returned view.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailRemindView extends AppCompatTextView implements BaseView {

    public SchoolDetailRemindView(Context context) {
        super(context);
    }

    public SchoolDetailRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the layout's root is a different class.
     */
    public static SchoolDetailRemindView inflate(ViewGroup parent) {
        return (SchoolDetailRemindView) ViewInflateUtils.inflate(parent, R.layout.school_detail_remind);
    }
    
    public static SchoolDetailRemindView inflateFromContext(Context context) {
        return (SchoolDetailRemindView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_remind);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Binds nothing, because the view is a single text widget with no children.
     */
    private void initView() {
        
    }
    
    /**
     * Returns itself, so setting text on getView affects this widget.
     */
    @Override
    public View getView() {
        return this;
    }
}
