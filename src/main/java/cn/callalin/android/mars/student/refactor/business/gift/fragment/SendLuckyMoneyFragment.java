/*
 * Takes a whole-number amount from an edit field and, when it is positive, wraps it in a new
 * charged GiftModel addressed to the coach from the arguments. It then opens PayDialogFragment
 * with that model. Nothing is sent from here: payment goes through the dialog, the same route
 * ChooseGiftFragment uses for a paid gift.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.PayDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel;
import cn.callalin.android.mars.student.refactor.business.gift.activity.SendLuckyMoneyActivity;

import com.quarador.jiakao.android.R;

/**
 * 发红包：a sum of money for the coach, paid through the pay dialog like a paid gift.
 */
public class SendLuckyMoneyFragment extends BaseFragment2 {

    /**
     * Read with getLong, so a missing key or bundle leaves 0.
     */
    private long coachId;
    private String coachName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coachId = getArguments().getLong(SendLuckyMoneyActivity.EXTRA_COACH_ID);
            coachName = getArguments().getString(SendLuckyMoneyActivity.EXTRA_COACH_NAME);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__send_lucky_money;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ((TextView) contentView.findViewById(R.id.lucky_money_coach))
                .setText(StringUtils.getString(R.string.mars_student__lucky_money_to, coachName));
        final EditText moneyEdit = (EditText) contentView.findViewById(R.id.lucky_money_edit);
        contentView.findViewById(R.id.lucky_money_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int money = parseMoney(moneyEdit.getText().toString());
                // Blank, non-numeric, zero and negative input all stop here, as does anything too
                // large for an int, because parseMoney turns the unparsable cases into 0.
                if (money <= 0) {
                    ToastUtils.showToast(StringUtils.getString(R.string.mars_student__lucky_money_empty));
                    return;
                }
                // Built fresh on every tap with no id set; charge is set to true, as it is for a
                // charged gift from the list.
                GiftModel luckyMoney = new GiftModel();
                luckyMoney.setName(StringUtils.getString(R.string.mars_student__lucky_money));
                luckyMoney.setCharge(true);
                luckyMoney.setMoney(money);
                luckyMoney.setCoachId(coachId);
                luckyMoney.setCoachName(coachName);
                PayDialogFragment.Companion.newInstance(luckyMoney).show(getFragmentManager(), "支付");
            }
        });
    }

    /**
     * Trims first, so " 20 " gives 20. "12.5", "abc", "" and values past Integer.MAX_VALUE throw
     * and become 0, while "-3" parses to -3 and is rejected by the caller.
     */
    private static int parseMoney(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getStatName() {
        return "发红包";
    }
}
