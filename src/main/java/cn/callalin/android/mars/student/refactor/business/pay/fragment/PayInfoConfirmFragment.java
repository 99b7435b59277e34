/*
 * Shows the goods to be bought along with the logged-in user's name and phone, and submits an
 * order from them. onInflated registers an account listener and calls initView, which closes the
 * activity when there is no goods info or no current user. Submitting needs a non-empty name; it
 * then calls OrderApi.createOrder on a background executor with the goods id, 1 and the edited
 * name, and closes the activity on success. Tapping the phone row starts phone binding, and the
 * listener shows the new phone once the user record is updated.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import account.AccountListener;
import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import stat.OrderStatistics;

public class PayInfoConfirmFragment extends BaseFragment2 {

    /**
     * Goods to order, read once from the arguments; when it is null initView closes the page.
     */
    private ShouldCreateInfo goodsInfo;
    private TextView title;
    private TextView description;
    private TextView firstPayText;
    private TextView totalPriceText;
    private EditText nameEdit;
    private TextView phoneText;
    private TextView submitBtn;
    private View phoneNumberLayout;

    /**
     * Volatile because it is set on the main thread and cleared on the executor thread.
     */
    private volatile boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            goodsInfo = (ShouldCreateInfo) getArguments().getSerializable("extra_goodsInfo");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        title = (TextView) rootView.findViewById(R.id.title);
        description = (TextView) rootView.findViewById(cn.callalin.android.pay.R.id.description);
        firstPayText = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.first_pay);
        totalPriceText = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.total_price);
        nameEdit = (EditText) rootView.findViewById(com.quarador.jiakao.android.R.id.name_edit);
        phoneText = (TextView) rootView.findViewById(cn.callalin.android.libui.R.id.phone_number);
        submitBtn = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.submit_btn);
        phoneNumberLayout = rootView.findViewById(com.quarador.jiakao.android.R.id.phone_number_layout);
        // Registered before initView so that a phone binding started from this page updates
        // phoneText through onUpdateUserSucceed.
        AccountManager.getInstance().addAccountListener(accountListener);
        initView();
    }

    private void initView() {
        // Final so the submit runnable can compare the edited name with the nickname shown at the
        // start.
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (goodsInfo != null && user != null) {
            title.setText(goodsInfo.getGoods().getTitle());
            description.setText(goodsInfo.getGoods().getDesc());
            float payPrice = goodsInfo.getGoods().getPayPrice();
            // Above 1 a whole price shows without a fraction, e.g. 2999.0 shows as 2999; 2999.5,
            // 0.5 and 1.0 are kept.
            firstPayText.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay, payPrice > 1 && payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
            // The total is passed as a raw float, without the whole-number trimming used for the
            // first payment.
            totalPriceText.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__total_price, goodsInfo.getGoods().getTotalPrice()));
            // The name field starts with the user's nickname and may be edited; the phone is only
            // displayed here.
            nameEdit.setText(user.getNickname());
            phoneText.setText(user.getPhone());
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name stops the submit with a toast, before anything is logged or
                    // sent.
                    if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                        ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars__name_can_not_null));
                    } else {
                        OrderStatistics.logSubmitClick();
                        // submitting blocks a second createOrder while one is running. It is set
                        // here on the main thread and reset after both success and failure, so a
                        // failed submit can be retried.
                        if (submitting) {
                            return;
                        }
                        submitting = true;
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A name change is logged only when the user had a nickname
                                    // and the submitted text differs, e.g. nickname A submitted as
                                    // B; a user without a nickname is never logged as changed.
                                    if (null != user.getNickname() && !user.getNickname().equals(nameEdit.getText().toString())) {
                                        OrderStatistics.logNameChanged();
                                    }
                                    // The goods id is sent as a string; the page closes only if
                                    // the call returns normally and the fragment is still
                                    // attached.
                                    new OrderApi().createOrder(getActivity(), String.valueOf(goodsInfo.getGoods().getId()), 1, nameEdit.getText().toString());
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    // On failure only a log entry is written, and the page stays
                                    // open for another try.
                                    Logger.e("默认替换", e.getMessage());
                                }
                                submitting = false;
                            }
                        });

                    }
                }
            });
            phoneNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // The new number does not come back from this call; it reaches phoneText
                        // through the account listener.
                        AccountManager.getInstance().bindPhone(getActivity(), 0);
                        OrderStatistics.logPhoneClick();
                    }
                }
            });
        } else {
            // Without goods info or a logged-in user there is nothing to confirm, so the page
            // closes.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }



    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__info_confirm;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay_info_confirm);
    }

    /**
     * Only onUpdateUserSucceed acts, replacing the shown phone with the updated user's phone; the
     * other callbacks are empty.
     */
    private AccountListener accountListener = new AccountListener(){
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {

        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {

        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            if (phoneText != null) {
                phoneText.setText(authUser.getPhone());
            }
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {

        }

        @Override
        public void onLoginCancelled() {

        }
    };
}
