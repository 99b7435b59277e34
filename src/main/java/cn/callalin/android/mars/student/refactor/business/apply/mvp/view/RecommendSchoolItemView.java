/*
 * Is itself the text view for one recommended school entry, inflated from recommend_school_item,
 * with getTv for outside code and getView returning the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RecommendSchoolItemView extends AppCompatTextView implements BaseView{

    private TextView tv;

    public RecommendSchoolItemView(Context context) {
        super(context);
    }

    public RecommendSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the layout root, which must be this class or a ClassCastException
     * is thrown.
     */
    public static RecommendSchoolItemView inflate(ViewGroup parent) {
        return (RecommendSchoolItemView) InflateUtils.inflateInParent(parent, R.layout.recommend_school_item);
    }

    public static RecommendSchoolItemView inflate(Context context) {
        return (RecommendSchoolItemView) InflateUtils.inflateWithContext(context, R.layout.recommend_school_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A TextView has no children, so findViewById returns this view when its own id is tv and null
     * otherwise; getTv therefore yields either this object or null.
     */
    private void initView() {
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
