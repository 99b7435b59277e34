/*
 * The view for the first-start questions, holding next and skip buttons and radio buttons for
 * gender, sign-up state and car state. All children are looked up once in onFinishInflate and
 * cached, so the getters return null until the layout has been inflated. The view only exposes the
 * widgets; reading the choices and acting on next or skip is left to the caller.
 */
package com.quarador.jiakao.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 首次选择用户信息页：gender, sign-up status and car status choices, with next and skip.
 */
public class JiakaoSelectIntentView extends LinearLayout implements BaseView {

    /**
     * All nine fields are set together in onFinishInflate and are not reassigned anywhere else in
     * this class.
     */
    private TextView btnNext;
    private TextView btnSkip;
    private RadioButton genderMaleBtn;
    private RadioButton genderFemaleBtn;
    private RadioButton jiakaoSignUpBtn;
    private RadioButton jiakaoNotSignUpBtn;
    private RadioButton haveCarBtn;
    private RadioButton planBuyCarBtn;
    private RadioButton nabenBtn;

    public JiakaoSelectIntentView(Context context) {
        super(context);
    }

    public JiakaoSelectIntentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        btnNext = (TextView) findViewById(R.id.btn_next);
        btnSkip = (TextView) findViewById(R.id.btn_skip);
        // The gender pair: male and female.
        genderMaleBtn = (RadioButton) findViewById(R.id.gender_male_btn);
        genderFemaleBtn = (RadioButton) findViewById(R.id.gender_female_btn);
        // The sign-up pair: signed up and not signed up.
        jiakaoSignUpBtn = (RadioButton) findViewById(R.id.jiakao_sign_up_btn);
        jiakaoNotSignUpBtn = (RadioButton) findViewById(R.id.jiakao_not_sign_up_btn);
        // The car choice has three buttons, have car, plan to buy and naben, so whoever reads the
        // answer has to check all three.
        haveCarBtn = (RadioButton) findViewById(R.id.have_car_btn);
        planBuyCarBtn = (RadioButton) findViewById(R.id.plan_buy_car_btn);
        nabenBtn = (RadioButton) findViewById(R.id.naben_btn);
    }

    public TextView getBtnNext() {
        return btnNext;
    }

    public TextView getBtnSkip() {
        return btnSkip;
    }

    public RadioButton getGenderMaleBtn() {
        return genderMaleBtn;
    }

    public RadioButton getGenderFemaleBtn() {
        return genderFemaleBtn;
    }

    public RadioButton getJiakaoSignUpBtn() {
        return jiakaoSignUpBtn;
    }

    public RadioButton getJiakaoNotSignUpBtn() {
        return jiakaoNotSignUpBtn;
    }

    public RadioButton getHaveCarBtn() {
        return haveCarBtn;
    }

    public RadioButton getPlanBuyCarBtn() {
        return planBuyCarBtn;
    }

    public RadioButton getNabenBtn() {
        return nabenBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
