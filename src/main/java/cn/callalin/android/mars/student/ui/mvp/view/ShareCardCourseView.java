/*
 * A small course card inside a share layout, showing a course name, a course type and a price. It
 * is inflated from share_card_course. onFinishInflate then stores the three labels once, and the
 * getters give them to the presenter that fills in the text.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ShareCardCourseView extends RelativeLayout implements BaseView {
    public ShareCardCourseView(Context context) {
        super(context);
    }

    public ShareCardCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast, so the root of share_card_course must be this class.
     */
    public static ShareCardCourseView inflateFromParent(ViewGroup viewGroup) {
        return (ShareCardCourseView) ViewUtils.inflateWithParent(viewGroup, R.layout.share_card_course);
    }

    public static ShareCardCourseView inflateFromContext(Context context) {
        return (ShareCardCourseView) ViewUtils.inflate(context, R.layout.share_card_course);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * All three are assigned only in initView. A card built through a constructor leaves them
     * null.
     */
    private TextView tvName, tvCourseType, tvPrice;
    private void initView() {
        // tv_name comes from cn.callalin.android.pay.R, the same id FragmentShareCommentView uses.
        // It must be present in this layout or getTvName returns null.
        tvName = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_name);
        // These two ids come from this module's R, unlike the name label above.
        tvCourseType = (TextView)findViewById(R.id.tv_course_type);
        tvPrice = (TextView)findViewById(R.id.tv_price);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCourseType() {
        return tvCourseType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }
}
