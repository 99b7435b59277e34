/*
 * Shows a phone-consult dialog for one car and routes the user to a direct call, a free-call
 * dialog or a clue form. newInstance stores the CarInfo in the arguments, and initVariables reads
 * it back into carInfo. onCreateView wires three controls: close only dismisses, confirm dismisses
 * and then runs callMerchant, and the underlined discount text opens ClueDialogFragment for the
 * same car and then dismisses. onActivityCreated centres the window and gives it a transparent
 * background. callMerchant dials the merchant only when the merchant data fully qualifies, and
 * otherwise falls back to FreeCallDialogFragment.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.MerchantInfo;
import helper.WebUtils;

import page.DialogPage;

/**
 * 电话咨询弹窗
 */
public class PhoneConsultDialog extends BaseDialogFragment implements DialogPage {

    private Button confirmButton;
    private ImageView ivClose;
    private TextView discountView;
    private static final String CAR_INFO_KEY = "car_info";
    private CarInfo carInfo;

    /**
     * The car travels in the arguments under CAR_INFO_KEY, which is the same key initVariables
     * reads, so the two must stay in sync.
     */
    public static PhoneConsultDialog newInstance(CarInfo carInfo) {
        PhoneConsultDialog phoneConsultDialog = new PhoneConsultDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CAR_INFO_KEY, carInfo);
        phoneConsultDialog.setArguments(bundle);
        return phoneConsultDialog;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // carInfo stays null if nothing was stored under the key; callMerchant then does nothing,
        // and the discount link passes null on.
        carInfo = savedInstanceState.getParcelable(CAR_INFO_KEY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.optimus__phone_consult_dialog_fragment, container, false);
        confirmButton = (Button) contentView.findViewById(R.id.btn_sure);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        discountView = (TextView) contentView.findViewById(R.id.tv_discount);
        // setFlags replaces the whole flag set rather than adding to it, so anti-aliasing is
        // cleared here and has to be switched back on by the next line.
        discountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        discountView.getPaint().setAntiAlias(true);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the call starts, so the dial or the free-call
                // dialog never appears on top of this one.
                dismiss();
                callMerchant();
            }
        });
        discountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clue dialog is shown through the activity's fragment manager and opened with
                // type 3 and this car, before this dialog is dismissed.
                ClueDialogFragment.newInstance(3, carInfo)
                        .show(getActivity().getSupportFragmentManager(), null);
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Height wraps the content and gravity centres the window; a tap outside cancels the
        // dialog, and the transparent drawable removes the default window background around the
        // layout.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A direct dial happens only if merchantInfo is non-null, both flags are true and the mobile
     * is non-empty; a merchant with both flags but an empty mobile gets the free-call dialog, and
     * a null carInfo does nothing.
     */
    public void callMerchant() {
        if (carInfo != null) {
            MerchantInfo merchantInfo = carInfo.merchantInfo;
            if (merchantInfo != null && merchantInfo.isHasOptimusDealer() && merchantInfo.isHas400() && StringUtils.isNotEmpty(merchantInfo.getMerchantMobile())) {//猫商且有400且有经销商号码
                WebUtils.dialMerchant(carInfo,merchantInfo.getMerchantMobile(), true);
            } else {
                // Without a fragment manager, the fallback dialog is skipped and the tap ends
                // silently.
                if (getFragmentManager() != null) {
                    FreeCallDialogFragment.newInstance(carInfo).show(getFragmentManager(), null);
                }
            }
        }
    }
}
