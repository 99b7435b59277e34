/*
 * Drives the mock-exam entry screen: the user's avatar or a pulsing login prompt, the exam
 * parameters from buildExamInfo, and the buttons that start an exam. onViewCreated registers a
 * login broadcast receiver and applies an optional kemu argument to the shared kemu style, saving
 * the settings. It then binds the views and may show a sequence-practice guide. The exam buttons
 * go through startExam, which may first show a login guide dialog; in that case the exam launches
 * only after the dialog is dismissed. A login broadcast rebinds the user area after a short delay,
 * and onDestroy unregisters the receiver and stops the avatar animation.
 */
package app.exam;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.exam.data.ExamType;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.LoginNavigator;

import kotlin.jvm.functions.Function0;
import examdata.CollectionUtils;
import prefs.ExamSettingStore;

/**
 * 考试登录界面
 */

public class ExamLoginFragment extends ExamLoginBase implements View.OnClickListener {
    /**
     * Raw kemu string from the fragment arguments. hasKemuArg records that one was given, and
     * onBackClick uses it to decide whether to send the page-update broadcast.
     */
    private String kemuArg;
    private boolean hasKemuArg;
    /**
     * Registered on the application context in onViewCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        registerLoginReceiver();
        Bundle b = getArguments();
        if (b != null) {
            this.kemuArg = b.getString("cn.callalin.android.jiakaobaodian.examlogin_extra_kemu");
        }
        // The kemu is set before initUi runs, because buildExamInfo and the latest-exam-record
        // lookup both read the current kemu style.
        if (!TextUtils.isEmpty(kemuArg)) {
            hasKemuArg = true;
            KemuStyle kemuStyle = KemuStyle.parseKemuStyle(kemuArg);
            if (kemuStyle == KemuStyle.KEMU_1) {
                style.KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            } else if (kemuStyle == KemuStyle.KEMU_4) {
                style.KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
            } else { //非科目1及科目4，全部归为证照考试
                style.KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
            }
            MyApplication.getInstance().getSetting().save();
        }

        initUi();
        checkSequenceGuide();
    }

    private void initUi() {
        bindUserInfo();
        bindExamInfo();
        bindCloseExamButton();
    }

    private void checkSequenceGuide() {
        // The guide shows only when its key is not yet recorded, getPracticeCount returns 2 or
        // more, a fragment manager exists, and isFirstTime passes for its key.
        if (EventTracker.hasRecord(SequenceGuideHelper.Companion.getGuideKey())) {
            return;
        }
        if (CollectionUtils.getPracticeCount() >= 2) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null
                    && EventTracker.isFirstTime("sequence_practice_guide", true)) {
                SequenceGuideHelper.show(fragmentManager);
            }
        }
    }

    private void bindUserInfo() {
        AuthUser userInfo = AccountManager.getInstance().getCurrentUser();
        CallalinImageView avatarImageView = (CallalinImageView) findViewById(R.id.user_image);
        TextView userNameTextView = (TextView) findViewById(R.id.user_name_text);
        AppSetting appSetting = MyApplication.getInstance().getSetting();
        // Logged out: resets the avatar to the default drawable, saving the setting only when it
        // actually changed, and makes the login area visible and clickable.
        if (userInfo == null) {
            //登录
            if (appSetting.getAvatarResId() != R.drawable.jiakao_touxiang1) {
                appSetting.setAvatarResId(R.drawable.jiakao_touxiang1);
                appSetting.save();
            }
            avatarImageView.showLocalImage(appSetting.getAvatarResId(), appSetting.getAvatarResId());
            userNameTextView.setText("马上登录");
            findViewById(R.id.login_click_view).setOnClickListener(this);
            findViewById(R.id.login_click_view).setVisibility(View.VISIBLE);
            findViewById(R.id.user_image_animation_view).setVisibility(View.VISIBLE);
            // Loops from 0 to 1 every 1000 ms with no repeat limit. At fraction 0.5 the ring is
            // drawn at scale 1.13 and alpha 0.5, and at the end of each loop it reaches scale 1.26
            // and alpha 0.
            ValueAnimator va = new ValueAnimator();
            va.setFloatValues(0, 1);
            va.setRepeatCount(-1);
            va.setRepeatMode(ValueAnimator.RESTART);
            va.setDuration(1000);

            // A null interpolator makes the ValueAnimator run linearly, so the fraction grows
            // evenly with time.
            va.setInterpolator(null);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The view is looked up once, when the listener is created, rather than on every
                // animation frame.
                View view = findViewById(R.id.user_image_animation_view);

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    float scale = 1 + value * 0.26f;
                    view.setAlpha(1 - value);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            });
            va.start();
            // The animator is kept as the view's tag so that cancelAvatarAnimation can find it and
            // stop it later.
            findViewById(R.id.user_image_animation_view).setTag(va);
        } else {
            avatarImageView.showNetworkImage(userInfo.getAvatar(), appSetting.getAvatarResId());
            // The latest record is looked up for the current kemu style, so it follows any kemu
            // applied in onViewCreated.
            ExamRecord examRecord = CollectionUtils.getLatestExamRecord(style.KemuStyleManager.getInstance().getKemuStyle());
            TextView userNameSubTextView = (TextView) findViewById(R.id.user_name_sub_text);
            if (examRecord == null) {
                userNameSubTextView.setText("您没有考试过哦");
            } else {
                String s = String.format("最新战绩 ：%d分 %s", examRecord.getResult(), examRecord.getUsedTime());
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                // Colours the text from index 5 to the end, which covers the score and the used
                // time.
                style.setSpan(new ForegroundColorSpan(0xff1dacf9), 5, style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                userNameSubTextView.setText(style);
                userNameSubTextView.setAlpha(1f);
            }
            // Clears the listeners so that a view left clickable by an earlier logged-out bind no
            // longer starts the login flow.
            userNameSubTextView.setOnClickListener(null);
            findViewById(R.id.login_click_view).setOnClickListener(null);
            userNameTextView.setText(userInfo.getNickname());
        }
    }

    private void bindExamInfo() {
        ExamInfo examInfo = buildExamInfo();
        TextView carTypeTextView = (TextView) findViewById(R.id.exam_car_type);
        TextView carTimeTextView = (TextView) findViewById(R.id.exam_time);
        TextView carPassLineTextView = (TextView) findViewById(R.id.exam_pass_line);
        TextView tipsTextView = (TextView) findViewById(R.id.exam_tips_text);

        carTypeTextView.setText(examInfo.styleLabel);
        carTimeTextView.setText(examInfo.timeText);
        carPassLineTextView.setText(examInfo.passLineText);
        CarStyle carStyle = style.CarStyleManager.getInstance().getCarStyle();
        // These four styles use a fixed tip. Every other style formats the tip with the score and
        // pass-line text from buildExamInfo.
        if (carStyle == CarStyle.HUO_YUN
                || carStyle == CarStyle.KE_YUN
                || carStyle == CarStyle.TAXI
                || carStyle == CarStyle.WANG_YUE_CHE) {
            tipsTextView.setText(getResources().getString(R.string.exam_login_tips_huoyun));
        } else {
            tipsTextView.setText(getResources().getString(R.string.exam_login_tips_normal, examInfo.score, examInfo.passLineText));
        }

        // For other styles the zhineng button is hidden, although it still receives a listener
        // below.
        if (carStyle != CarStyle.XIAO_CHE) {//智能考试仅小车显示
            findViewById(R.id.zhineng).setVisibility(View.GONE);
        }
        findViewById(R.id.quanzhen).setOnClickListener(this);
        findViewById(R.id.youxian).setOnClickListener(this);
        findViewById(R.id.zhineng).setOnClickListener(this);
    }

    private void bindCloseExamButton() {
        View view = findViewById(R.id.close_exam_btn);
        // The initial state comes from the stored setting. Each click flips the selected state and
        // writes it back, keeping the view and the store in step.
        view.setSelected(ExamSettingStore.isCloseExam());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = !v.isSelected();
                v.setSelected(isSelected);
                ExamSettingStore.setCloseExam(isSelected);
            }
        });
    }

    private void cancelAvatarAnimation() {
        // The tag is null when the user was logged in at bind time, because only the logged-out
        // branch stores an animator.
        Animator alphaAnimator = (Animator) findViewById(R.id.user_image_animation_view).getTag();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    private void registerLoginReceiver() {
        receiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGIN_CANCELED");
        CallalinConfig.getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application context used in registerLoginReceiver. The
        // animation is also cancelled here, since it repeats without limit.
        CallalinConfig.getContext().unregisterReceiver(receiver);
        cancelAvatarAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_default_login;
    }

    @Override
    public String getStatName() {
        return "考试选择页";
    }

    @Override
    public void onBackClick() {
        // Does nothing while handled is set. With a kemu argument, a local broadcast announces
        // that the selected page should update before the activity finishes.
        if (!handled) {
            if (hasKemuArg) {
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("action_update_selected_page"));
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each exam button passes a title, used only as the tracking event name, and an ExamType.
        // The login area instead opens the login flow.
        switch (v.getId()) {
            case R.id.quanzhen: {
                String title = "模拟考试-全真模拟";
                startExam(title, ExamType.NORMAL_REAL_EXAM);
                break;
            }
            case R.id.youxian: {
                String title = "模拟考试-优先考未做题";
                startExam(title, ExamType.NORMAL_UNDONE_FIRST_EXAM);
                break;
            }
            case R.id.zhineng: {
                String title = "模拟考试-智能考试";
                startExam(title, ExamType.INTELLIGENT_EXAM);
                break;
            }
            case R.id.login_click_view:
                EventTracker.onEvent("模拟考试引导登录");
                LoginNavigator.login(getActivity());
                break;
        }
    }

    private void startExam(final String title, final ExamType examType) {
        // If a login guide dialog is shown, the exam is launched from its dismiss callback, so it
        // starts only after the dialog closes; otherwise it starts at once.
        LoginGuideDialog loginGuideDialog = showLoginGuideIfNeeded();
        if (loginGuideDialog != null) {
            loginGuideDialog.setOnDismissListener(new Function0() {
                @Override
                public Object invoke() {
                    launchExam(title, examType);
                    return null;
                }
            });
        } else {
            launchExam(title, examType);
        }
    }

    private void launchExam(String clickName, ExamType examType) {
        EventTracker.onEvent(event.EventKeyBuilder.build(clickName));
        PracticeLauncher.startExam(getActivity(), examType, false);
    }

    private LoginGuideDialog showLoginGuideIfNeeded() {
        LoginGuideDialog dialog = null;
        // The dialog appears only for a logged-out user, when isFirstTime passes for a key built
        // from the current kemu value, and when a fragment manager exists. A null return means
        // nothing was shown.
        if (AccountManager.getInstance().getCurrentUser() == null
                && EventTracker.isFirstTime("EXAM_FIRST_LOGIN_KEY_" + style.KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), true)
                && getFragmentManager() != null) {
            dialog = LoginGuideDialog.show(getFragmentManager());
            EventTracker.onEvent("模拟考试页-" + style.KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-引导登录弹窗");
        }
        return dialog;
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login-success action acts. The cancel action, although registered, has no
            // effect here.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                //延迟刷新用户信息
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().getSetting().setNickname(AccountManager.getInstance().getCurrentUser().getNickname());
                        MyApplication.getInstance().getSetting().save();
                        bindUserInfo();
                        cancelAvatarAnimation();
                        findViewById(R.id.user_image_animation_view).setVisibility(View.GONE);
                    }
                }, 100);
            }
        }
    }
}
