/*
 * A course row, inflated under a parent from apply_list_info_class, that finds its eight children
 * by id once inflation completes and exposes each through a getter. It sets no text, price or
 * visibility itself: a presenter fills name, feature, prices and description, and wires submit and
 * pay. A row bound to a new course keeps whatever an earlier bind left unless every part is set
 * again. Every field is null when the class is built from code without inflation.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 课程列表的一行：班型名、服务标签、价格与原价、简介、在线支付按钮、分隔线
 */
public class ApplyListInfoClassView extends LinearLayout implements BaseView {
    private TextView name;
    private TextView feature;
    private TextView price;
    private TextView oldPrice;
    private TextView desc;
    private View submit;
    private TextView pay;
    private View divider;

    public ApplyListInfoClassView(Context context) {
        super(context);
    }

    public ApplyListInfoClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyListInfoClassView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_list_info_class);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        name = findViewById(R.id.course_name);
        feature = findViewById(R.id.course_feature);
        price = findViewById(R.id.course_price);
        oldPrice = findViewById(R.id.course_old_price);
        desc = findViewById(R.id.course_desc);
        // submit is held as a plain View while pay is a TextView, so only pay can be given text
        // through its getter.
        submit = findViewById(R.id.course_submit);
        pay = findViewById(R.id.course_pay);
        // The divider is only looked up here, and whether it shows is left entirely to the caller.
        divider = findViewById(R.id.course_divider);
    }

    public TextView getName() {
        return name;
    }

    public TextView getFeature() {
        return feature;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getOldPrice() {
        return oldPrice;
    }

    public TextView getDesc() {
        return desc;
    }

    public View getSubmit() {
        return submit;
    }

    public TextView getPay() {
        return pay;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
