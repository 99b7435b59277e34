/*
 * Shows an enrolment confirmation for the goods held in a ShouldCreateInfo argument: title,
 * description, a first-payment line, the total price and the amount due. onCreate reads the
 * argument, and onInflated looks up the views. initView then either fills them or, when the
 * argument is absent, hides the content and shows a no-data image. The apply button logs a
 * statistic, opens InfoConfirmActivity with the same info object and finishes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.support.v4.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.InfoConfirmActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import stat.OrderStatistics;

/**
 * 报名确认Fragment
 */
public class ApplyConfirmFragment extends BaseFragment2 {
    public static final String EXTRA_SHOULD_CREATE_INFO = "extra_should_create_info";

    /**
     * Stays null when the fragment has no arguments or the key is missing; initView treats that as
     * the no-data case.
     */
    private ShouldCreateInfo shouldCreateInfo;

    private TextView title;
    private TextView description;
    private TextView firstPayView;
    private TextView totalPriceView;
    private TextView needPayView;
    private TextView applyButton;
    private RelativeLayout contentLayout;
    private ImageView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shouldCreateInfo = (ShouldCreateInfo) getArguments().getSerializable(EXTRA_SHOULD_CREATE_INFO);
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        title = (TextView) rootView.findViewById(R.id.title);
        description = (TextView) rootView.findViewById(cn.callalin.android.pay.R.id.description);
        firstPayView = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.first_pay);
        totalPriceView = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.total_price);
        needPayView = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.need_pay);
        applyButton = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.apply_btn);

        contentLayout = (RelativeLayout) rootView.findViewById(com.quarador.jiakao.android.R.id.rl_content);
        noDataView = (ImageView) rootView.findViewById(com.quarador.jiakao.android.R.id.iv_no_data);

        initView();
    }

    private void initView() {
        // A null info hides the whole content layout, so none of the text views or the button
        // listener are set up.
        if (shouldCreateInfo == null) {
            noDataView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            title.setText(shouldCreateInfo.getGoods().getTitle());
            description.setText(shouldCreateInfo.getGoods().getDesc());
            // The formatting below passes an int only for whole amounts above 1. For example,
            // 198.0 shows as 198, while 198.5 and 1.0 keep their float form, because 1.0 fails the
            // price > 1 test.
            float price = shouldCreateInfo.getGoods().getPayPrice();
            // 价格大于1时去掉小数部分
            firstPayView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay,
                    price > 1 && price == (int) price ? (Object) (int) price : (Object) price));
            // The total price is passed as is.
            totalPriceView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__total_price,
                    shouldCreateInfo.getGoods().getTotalPrice()));
            // The amount due reuses the same pay price and the same formatting as the
            // first-payment line, so both show the same figure; only the total comes from
            // getTotalPrice.
            needPayView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__need_pay,
                    price > 1 && price == (int) price ? (Object) (int) price : (Object) price));
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderStatistics.logApplyConfirmClick();
                    InfoConfirmActivity.launch(v.getContext(), shouldCreateInfo);
                    // Finishing the host means Back from InfoConfirmActivity does not return to
                    // this screen; the null check covers a click that arrives after the fragment
                    // has detached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__apply_confirm;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay_apply_confirm);
    }
}
