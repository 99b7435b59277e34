/*
 * Shows the result of a submitted inquiry in one of two modes, fixed when the fragment is made.
 * newInstance stores the mode flag in the arguments. onInflated binds the views, wires the cancel
 * link and starts InquiryDetailLoaderImpl with this fragment as its callback. onInquirySuccess
 * then fills either the adviser text or the offer list, and onInquiryDismiss closes the host
 * activity.
 */
package app.inquiry.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import app.inquiry.InquirySuccessCallback;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.manager.impl.InquiryDetailLoaderImpl;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.PriceItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.PriceItemView;

import com.quarador.jiakao.android.R;

/**
 * 咨询中页面：询价提交后的详情，顾问页显示顾问，价格页显示报价，可以取消需求
 */
public class InquiryDetailFragment extends BaseFragment2 implements InquirySuccessCallback {
    private static final String KEY_ADVISER = "adviser";

    private TextView adviserText;
    private LinearLayout offerList;

    /**
     * Fragments must be made here, because onInquirySuccess reads the flag from getArguments,
     * which is null for a fragment built with the plain constructor.
     */
    public static InquiryDetailFragment newInstance(boolean adviser) {
        InquiryDetailFragment fragment = new InquiryDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ADVISER, adviser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inquiry_detail;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        adviserText = (TextView) rootView.findViewById(R.id.tv_adviser);
        offerList = (LinearLayout) rootView.findViewById(R.id.offer_list);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the cancel page returns to this one.
                getFragmentManager().beginTransaction().replace(R.id.content, new CancelInquiryFragment())
                        .addToBackStack(null).commit();
            }
        });
        // The loader starts only after both views are found, since both callbacks write to
        // adviserText and offerList.
        new InquiryDetailLoaderImpl().loadDetail(this);
    }

    @Override
    public void onInquirySuccess(InquirySuccessDetail detail) {
        // With the adviser flag, only the name and phone are shown and any offers are ignored.
        // Otherwise a null offer list leaves the page empty.
        if (getArguments().getBoolean(KEY_ADVISER)) {
            adviserText.setVisibility(View.VISIBLE);
            adviserText.setText("您的顾问：" + detail.getAdviserName() + "\n顾问电话：" + detail.getAdviserPhone());
        } else if (detail.getOffers() != null) {
            for (PriceModel offer : detail.getOffers()) {
                // Each offer gets its own inflated row, appended after whatever offerList already
                // holds.
                PriceItemView item = PriceItemView.inflate(offerList);
                offerList.addView(item);
                new PriceItemPresenter(item, null, null).bind(offer);
            }
        }
    }

    @Override
    public void onInquiryDismiss() {
        // getActivity is null once the fragment is detached, so a late call does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public String getStatName() {
        return "报名咨询中";
    }
}
