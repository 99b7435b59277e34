/*
 * Gift-sharing card. share_gift_view is inflated with this class as its root, and once inflation
 * ends the name, content and student-name texts, the bottom bar and the gift image are cached, so
 * a presenter can fill them through the getters. The fields remain null on an instance built
 * without inflating the layout.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ShareGiftViewView extends LinearLayout implements BaseView {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvStudentName;
    private LinearLayout llBottom;
    private CallalinImageView ivGift;

    public ShareGiftViewView(Context context) {
        super(context);
    }

    public ShareGiftViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShareGiftViewView inflateFromParent(ViewGroup parent) {
        // The cast holds only while share_gift_view's root tag is this class.
        return (ShareGiftViewView) ViewInflater.inflateForParent(parent, R.layout.share_gift_view);
    }

    public static ShareGiftViewView inflateFromContext(Context context) {
        return (ShareGiftViewView) ViewInflater.inflateWithContext(context, R.layout.share_gift_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvContent = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvStudentName = (TextView) findViewById(R.id.tv_student_name);
        // The bottom bar id comes from yet another R class than the texts above it. If it is
        // renamed in the layout, this lookup fails without an error: llBottom just becomes null.
        llBottom = (LinearLayout) findViewById(cn.callalin.android.saturn.R.id.ll_bottom);
        ivGift = (CallalinImageView) findViewById(R.id.iv_gift);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvStudentName() {
        return tvStudentName;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public CallalinImageView getIvGift() {
        return ivGift;
    }

    @Override
    public View getView() {
        return this;
    }
}
