/*
 * Builds and drives the "me" tab: a profile header, a strip of counters, and a list of entry rows.
 * initViews inflates the layout and caches the views. It also routes nearly every tap to the
 * single onClick, creates MePresenter and registers an account listener. updateUserInfo redraws
 * the header from AccountManager's current user, and runs again on resume, on being shown and on
 * each account event. A row tapped while logged out is stored in clickedView and replayed after a
 * successful login. initData asks the presenter for page config, and onGetMyPageConfig fills in
 * the config-driven rows, replacing their click listeners.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.LoginGuideDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.message.view.MessageCenterView;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.MaicheConfig;
import com.solvino.qichebaojia.lib.api.MaicheManager;
import com.solvino.qichebaojia.lib.api.RemoteConfigLocalValueProviders;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.common.ProgramDataProvider;
import com.solvino.qichebaojia.lib.app.dna.DnaActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaResultActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.favorite.FavoriteActivity;
import com.solvino.qichebaojia.lib.app.history.HistoryActivity;
import com.solvino.qichebaojia.lib.app.main.presenter.MePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IMeView;
import com.solvino.qichebaojia.lib.app.partner.PartnerMainActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.JifenTaskUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.SettingItem;

import account.AccountListener;
import saturn.SaturnManager;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

/**
 * Serves as both the click listener for its own views and the IMeView for MePresenter. onClick
 * tells the views apart by reference, so each cached field must point at the exact view it was
 * given to setOnClickListener.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, IMeView {

    ImageView ivAvatar;
    TextView tvName;
    ViewSwitcher switcherAction;
    TextView tvLevel;
    TextView tvCoin;
    TextView tvChange;
    View viewAction1;
    View viewAction2;
    View viewAction3;
    TextView tvSignIn;

    SettingItem layoutFavorite;
    SettingItem layoutHistory;
    SettingItem layoutMyPost;
    SettingItem layoutDNA;
    SettingItem layoutSetting;
    SettingItem layoutMall;
    SettingItem layoutActivity;
    SettingItem layoutShare;
    SettingItem layoutCoupon;
    SettingItem layoutFeedback;
    SettingItem layoutTask;

    View vOperationDivider;
    View layoutOperation;
    ImageView ivOperation;
    TextView tvOperationTitle;
    TextView tvOperationDesc;
    MessageCenterView messageCenterView;
    SettingItem layoutDebugPartner;
    /**
     * Created in initViews and given this fragment as its view. initData only fetches page config
     * once this exists.
     */
    MePresenter mePresenter;

    /**
     * Holds a tapped view that needs login: the sign-in button, the task row or the mall row.
     * onLoginSucceed calls performClick on it and then clears it. onLogout also clears it, so a
     * cancelled login can leave it set only until the next login or logout.
     */
    View clickedView = null;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false), since the caller adds the returned view. Every field
        // below is looked up here, and the later methods assume they are non-null once this has
        // run.
        View view = inflater.inflate(R.layout.mcbd__me_fragment, container, false);
        //find view >>>>
        ivAvatar = (ImageView) view.findViewById(R.id.iv_me_fragment_user_icon);
        tvName = (TextView) view.findViewById(R.id.tv_me_fragment_user_name);
        switcherAction = (ViewSwitcher) view.findViewById(R.id.switcher_me_action);
        tvLevel = (TextView) view.findViewById(R.id.tv_me_level);
        tvCoin = (TextView) view.findViewById(R.id.tv_me_coin);
        tvChange = (TextView) view.findViewById(R.id.tv_me_change);
        viewAction1 = view.findViewById(R.id.layout_me_fragment_action_1);
        viewAction2 = view.findViewById(R.id.layout_me_fragment_action_2);
        viewAction3 = view.findViewById(R.id.layout_me_fragment_action_3);
        tvSignIn = (TextView) view.findViewById(R.id.me_fragment_sign_in);
        vOperationDivider = view.findViewById(R.id.v_me_operation_divider);
        layoutOperation = view.findViewById(R.id.layout_me_operation);
        ivOperation = (ImageView) layoutOperation.findViewById(R.id.iv_me_operation_image);
        tvOperationTitle = (TextView) layoutOperation.findViewById(R.id.tv_me_operation_title);
        tvOperationDesc = (TextView) layoutOperation.findViewById(R.id.tv_me_operation_desc);
        layoutFavorite = (SettingItem) view.findViewById(R.id.layout_me_fragment_favorite);
        layoutHistory = (SettingItem) view.findViewById(R.id.layout_me_fragment_history);
        layoutMyPost = (SettingItem) view.findViewById(R.id.layout_me_fragment_my_post);
        layoutTask = (SettingItem) view.findViewById(R.id.layout_me_fragment_task);
        layoutActivity = (SettingItem) view.findViewById(R.id.layout_me_fragment_activity);
        layoutCoupon = (SettingItem) view.findViewById(R.id.layout_me_fragment_coupon);
        layoutMall = (SettingItem) view.findViewById(R.id.layout_me_fragment_mall);
        layoutShare = (SettingItem) view.findViewById(R.id.layout_me_fragment_share);
        layoutFeedback = (SettingItem) view.findViewById(R.id.layout_me_fragment_feedback);
        layoutDNA = (SettingItem) view.findViewById(R.id.layout_me_fragment_dna);
        layoutSetting = (SettingItem) view.findViewById(R.id.layout_me_fragment_setting);
        layoutDebugPartner = (SettingItem) view.findViewById(R.id.layout_me_fragment_debug_partner);
        messageCenterView = (MessageCenterView) view.findViewById(R.id.me_fragment_message_entry_view);
        //find view <<<<<<

        //默认隐藏>>>
        layoutActivity.setVisibility(View.GONE);
        // The activity and coupon rows start hidden. Only onGetMyPageConfig makes them visible,
        // and only when the server sends that entry.
        layoutCoupon.setVisibility(View.GONE);
        //默认隐藏<<<

        //add listener>>>
        ivAvatar.setOnClickListener(this);
        // The activity, coupon and operation rows get no listener here. Their only listeners come
        // from onGetMyPageConfig. The mall and task rows get this fragment now, but
        // onGetMyPageConfig may replace that.
        tvName.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvCoin.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        viewAction1.setOnClickListener(this);
        viewAction2.setOnClickListener(this);
        viewAction3.setOnClickListener(this);
        layoutFavorite.setOnClickListener(this);
        layoutHistory.setOnClickListener(this);
        layoutMyPost.setOnClickListener(this);
        layoutTask.setOnClickListener(this);
        layoutMall.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutDNA.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        messageCenterView.setOnClickListener(this);
        //add listener<<<

        // for debug
        if (CallalinConfig.isDebug()) {
            // In debug builds only, the extra partner row is shown and clickable. The setting row
            // then shows its divider to separate the two.
            layoutSetting.showDivider(true);
            layoutDebugPartner.setVisibility(View.VISIBLE);
            layoutDebugPartner.setOnClickListener(this);
        }


        // 设置->小红点
        boolean showRedDot = PreferenceUtils.getBoolean("bjNeedUpdateRedDotSetting", false);
        // The red dot on the setting row comes from a stored boolean flag and stays off when the
        // flag was never written.
        layoutSetting.showRedDot(showRedDot);
        // 设置->小红点

        mePresenter = new MePresenter();
        // The presenter keeps this view reference. Config results are expected to reach
        // onGetMyPageConfig.
        mePresenter.setView(this);

        // Paired with removeAccountListener in onDestroyView. The listener touches the cached
        // views, so it must not outlive the view hierarchy.
        AccountManager.getInstance().addAccountListener(accountListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before super so no account callback lands on views being torn down.
        AccountManager.getInstance().removeAccountListener(accountListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the sign-in button state, drops this page's tracker entry and redraws the
        // header. Returning from login, the user center or any opened page ends up here.
        checkJiFenTaskFinished();
        // Pops the entrance entry that onClick pushed under this fragment's hashCode before
        // opening another page.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
        updateUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show gets no onResume, so becoming visible is the
        // other point where the header is refreshed.
        if (!hidden) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // viewAction1 is null until initViews runs, so a call before then does nothing.
        if (viewAction1 != null) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();

            //register listener>>>
            viewAction1.setOnClickListener(this);
            //register listener<<<

            if (authUser != null) {
                // A logged-in user gets the nickname at 17sp. The logged-out branch uses 14sp to
                // fit the longer login prompt.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // An empty avatar URL falls back to the same not-logged-in drawable, which is also
                // the placeholder while a URL loads.
                if (!TextUtils.isEmpty(authUser.getAvatar())) {
                    ImageUtils.displayImage(ivAvatar, authUser.getAvatar(), R.drawable.mcbd__wo_touxiang_weidenglu);
                } else {
                    ivAvatar.setImageResource(R.drawable.mcbd__wo_touxiang_weidenglu);
                }
                // An empty nickname leaves tvName's current text as it was.
                if (!TextUtils.isEmpty(authUser.getNickname())) {
                    tvName.setText(authUser.getNickname());
                }
                // Child 1 of the switcher holds the level, coin and change counters. Child 0 holds
                // the three login buttons.
                switcherAction.setDisplayedChild(1);
                //three level buttons init
                tvLevel.setText("等级");
                tvCoin.setText("金币");
                tvChange.setText("零钱");
                // Fetches level data through CallalinConfig.execute and posts the text update back
                // with MainThreadUtils.post, because TextViews may only be touched on the main
                // thread.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        final UserLevelData userLevelData = SaturnManager.getInstance().getUserLevelData();
                        // Login is checked again here because the user may have logged out since
                        // the lookup began. Stale counters would then overwrite the logged-out
                        // header.
                        if (userLevelData == null || !AccountManager.getInstance().isLogin()) {
                            return;
                        }
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                SpannableStringBuilder style = new SpannableStringBuilder();
                                //用户等级
                                style.append("等级 ");
                                // Each label is 2 characters plus a space, so spans start at index
                                // 3. For example, level 5 gives "等级 LV.5", and indices 3 to 8
                                // ("LV.5") become dark and bold while the label keeps its default
                                // style.
                                style.append("LV.").append(String.valueOf(userLevelData.getLevel()));
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//跳过了前3个字符
                                style.setSpan(new StyleSpan(Typeface.BOLD), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //跳过了前3个字符
                                tvLevel.setText(style);

                                //用户金币
                                style.clear();
                                style.append("金币 ");
                                // The same builder is cleared and reused. Gold 120 gives "金币 120",
                                // with only "120" styled.
                                style.append(String.valueOf(userLevelData.getGold()));
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//跳过了前3个字符
                                style.setSpan(new StyleSpan(Typeface.BOLD), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //跳过了前3个字符
                                tvCoin.setText(style);

                                //零钱
                                style.clear();
                                style.append("零钱 ");
                                // Minimum and maximum fraction digits are both 2, so the value
                                // always shows exactly two decimals. For example, 3.5 becomes
                                // "3.50".
                                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                                decimalFormat.setMinimumFractionDigits(2);// +2位小数
                                decimalFormat.setMaximumFractionDigits(2);// +2位小数
                                style.append(decimalFormat.format(userLevelData.getMoney()));
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//跳过了前3个字符
                                style.setSpan(new StyleSpan(Typeface.BOLD), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //跳过了前3个字符
                                tvChange.setText(style);
                            }
                        });
                    }
                });
                // Refreshes the sign-in button once the logged-in header is drawn, since its
                // "claimed" look depends on login.
                checkJiFenTaskFinished();
            } else {
                ivAvatar.setImageResource(R.drawable.mcbd__wo_touxiang_weidenglu);
                // orange is the length of the first part (4). After "领", "1" and "元" the length is
                // 7, so indices 4 to 7 are orange. "现金" is appended after setSpan, and the
                // EXCLUSIVE_EXCLUSIVE span does not grow over it.
                SpannableStringBuilder ssb = new SpannableStringBuilder("注册登录");
                int orange;
                orange = ssb.length();
                ssb.append("领");
                final String zero = "1";
                ssb.append(zero);
                ssb.append("元");
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b00")), orange, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("现金");
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvName.setText(ssb);
                // Shows the three login buttons in place of the counters.
                switcherAction.setDisplayedChild(0);
            }
        }
    }

    @Override
    protected void initData() {
        // mePresenter is set in initViews, so if this runs before that, no config request is made.
        if (mePresenter != null) {
            mePresenter.getMyPageConfig();
        }
    }

    private void checkJiFenTaskFinished() {
        // The query result is handed back through the listener. Status 3 is treated as already
        // claimed, and every other status as not yet.
        SignInManager.querySignInStatus(new SignInStatusListener() {
            @Override
            public void onQuerySignInStatus(int status) {
                //3: 已领取
                updateJifenTaskState(status == 3);
            }
        });
    }

    private void updateJifenTaskState(boolean finished) {
        // Shows "已领取" only when the status says claimed and a user is logged in. Otherwise the
        // button goes back to the "领金币" label with its left icon and active background.
        if (finished && AccountManager.getInstance().isLogin()) {
            tvSignIn.setText("已领取");
            tvSignIn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSignIn.setBackgroundResource(R.drawable.mcbd__wo_already_sign_in);
        } else {
            tvSignIn.setText("领金币");
            tvSignIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__ic_lingqian, 0, 0, 0);
            tvSignIn.setBackgroundResource(R.drawable.mcbd__wo_sign_in);
        }
    }

    @Override
    public String getStatName() {
        // Page name for statistics. isStatistic returns true, so this page is always counted.
        return "我页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Avatar and name share one path. A user with an empty callalinId is sent to login just
        // like no user. The tracker entry is pushed on both paths, so onResume pops it either way.
        if (v == ivAvatar || v == tvName) {
            //用户中心>>>
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            // A user object alone is not enough. Without a callalinId the tap starts login instead
            // of opening the user center.
            if (authUser != null && !TextUtils.isEmpty(authUser.getCallalinId())) {//判断账户合法
                startActivity(new Intent(getActivity(), McbdUserCenterActivity.class));
                UserBehaviorStatisticsUtils.onEvent(this, "点击头像 ");
            } else {
                AccountManager.getInstance().login(getActivity(), CheckType.TRUE, "个人中心");
                UserBehaviorStatisticsUtils.onEvent(this, "点击头像登录");
            }
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_TX);
            //用户中心<<<
        } else if (v == viewAction1) {
            //qq
            UserBehaviorStatisticsUtils.onEvent(this, "点击QQ登录");
            // Third-party login with type code 1. The third action button passes code 2. Both pass
            // CheckType.TRUE and the same source label as the other login calls.
            AccountManager.getInstance().loginByThirdParty(getActivity(), CheckType.TRUE, 1, "个人中心");
        } else if (v == viewAction2) {
            //手机号
            UserBehaviorStatisticsUtils.onEvent(this, "点击手机登录");
            AccountManager.getInstance().loginByPhone(getActivity(), CheckType.TRUE, "个人中心");
        } else if (v == viewAction3) {
            //微信
            UserBehaviorStatisticsUtils.onEvent(this, "点击微信登录");
            AccountManager.getInstance().loginByThirdParty(getActivity(), CheckType.TRUE, 2, "个人中心");
        } else if (v == tvSignIn) {
            // Logged out, the button is remembered in clickedView, so a successful login replays
            // this tap and opens the task page.
            if (AccountManager.getInstance().isLogin()) {//登录状态才去做
                LoginGuideDialog.openUrl("http://jifen.nav.example/taskcenter");
                UserBehaviorStatisticsUtils.onEvent(this, "点击领金币");
            } else {//未登录按钮点击以后跳转到登录界面
                clickedView = tvSignIn;
                UserBehaviorStatisticsUtils.onEvent(this, "未登录状态点击领金币");
                AccountManager.getInstance().login(getActivity(), CheckType.TRUE, "个人中心");
            }
        } else if (v == tvLevel) {
            // The level, coin and change counters do nothing when logged out. They only appear on
            // switcher child 1, which is shown for a logged-in user.
            if (AccountManager.getInstance().isLogin()) {
                LoginGuideDialog.openUrl("http://saturn.nav.example/user/mylevel");
                UserBehaviorStatisticsUtils.onEvent(this, "点击等级");
            }
        } else if (v == tvCoin) {//金币-------------
            if (AccountManager.getInstance().isLogin()) {
                LoginGuideDialog.openUrl("http://saturn.nav.example/user/my_income?tabIndex=2");
                UserBehaviorStatisticsUtils.onEvent(this, "点击金币");
            }
        } else if (v == tvChange) {//零钱-------------
            if (AccountManager.getInstance().isLogin()) {
                LoginGuideDialog.openUrl("http://saturn.nav.example/user/my_income?tabIndex=1");
                UserBehaviorStatisticsUtils.onEvent(this, "点击零钱");
            }
        } else if (v == layoutFavorite) {//我的收藏-------------
            // Favorite and history open their activities with 0 as the second argument and each
            // push their own tracker entry.
            FavoriteActivity.launch(getActivity(), 0);
            UserBehaviorStatisticsUtils.onEvent(this, "点击我的收藏");
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_WDSC);
        } else if (v == layoutHistory) {//浏览历史-------------
            HistoryActivity.launch(getActivity(), 0);
            UserBehaviorStatisticsUtils.onEvent(this, "点击浏览历史");
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_LLLS);
        } else if (v == layoutMyPost) {//我的帖子。 这里需要登录
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            // Same rule as the avatar: a missing user or an empty callalinId means login. The
            // tracker entry below is pushed on either path.
            if (authUser == null || TextUtils.isEmpty(authUser.getCallalinId())) {
                //弹出登录
                AccountManager.getInstance().login(getActivity(), CheckType.TRUE, "个人中心");
            } else {//定向到我的帖子
                LoginGuideDialog.openUrl("http://user.nav.example/user/detail");
                UserBehaviorStatisticsUtils.onEvent(this, "点击我的帖子");
            }
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_WDTZ);
        } else if (v == layoutTask) {//任务中心--------------
            // Only reached while the task row still has this fragment as its listener.
            // onGetMyPageConfig replaces it when the config carries a task action URL.
            if (AccountManager.getInstance().isLogin()) {
                UserBehaviorStatisticsUtils.onEvent(this, "点击赚取金币");
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_RWZX);
                LoginGuideDialog.openUrl("http://jifen.nav.example/taskcenter");
            } else {//未登录按钮点击以后跳转到登录界面
                clickedView = layoutTask;
                AccountManager.getInstance().login(getContext(), CheckType.TRUE, getResources().getString(R.string.app_name));
            }
        } else if (v == layoutMall) {//兑换商场----------
            if (AccountManager.getInstance().isLogin()) {
                // getActivity can be null if the fragment is detached, and then a logged-in tap
                // does nothing. A logged-out tap stores the row for replay after login.
                if (getActivity() != null) {
                    JifenManager.getInstance().openMall(getActivity(), null);
                    UserBehaviorStatisticsUtils.onEvent(this, "点击兑换商场");
                }
            } else {
                clickedView = layoutMall;
                AccountManager.getInstance().login(getContext(), CheckType.TRUE, getResources().getString(R.string.app_name));
            }
        } else if (v == layoutShare) {//分享领金币-----------
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享领金币");
            // The origin id depends on McbdUtils.isPackageZhangben, so the two app packages share
            // under different ids.
            String originId = McbdUtils.isPackageZhangben() ? "qichebaojiazhijia" : "qichebaojia";
            final ShareManager.Params params = new ShareManager.Params(originId);
            ProgramDataProvider dataProvider = new ProgramDataProvider() {
                @Override
                public String programPath() {
                    return "/pages/home/home";
                }

                @Override
                public ResourceFactory.Resource shareImage() {
                    Activity context = getActivity();
                    // The image is built lazily. It is null when the fragment is no longer added
                    // or its activity is finishing, because getResources needs an attached
                    // fragment.
                    if (context != null && !context.isFinishing() && isAdded()) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mcbd__share_image_miniprogram);
                        return ImageResource.fromBitmap(bitmap);
                    }
                    return null;
                }
            };
            // Shares through McbdShareDialog with the program path and lazy image above.
            // DefaultShareCallback handles the outcome.
            ShareManager.getInstance().share(McbdShareDialog.newInstance(dataProvider), params, new DefaultShareCallback());

        } else if (v == layoutFeedback) {//意见反馈-----------
            UserBehaviorStatisticsUtils.onEvent(this, "点击意见反馈");
            LoginGuideDialog.openUrl("http://feedback.nav.example/send-feedback?category=yijianfankui");
        } else if (v == layoutDNA) {//买车dna测试---------------
            UserBehaviorStatisticsUtils.onEvent(this, "点击买车DNA测试");
            // All six stored DNA answers must be non-empty to open the result page. Any single
            // empty one, such as a missing mobile, reopens the test with false.
            if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanMonth())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getUserName())
                || StringUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())) {
                DnaActivity.launch(getActivity(), false);//有空字段,进入dna测试界面
            } else {
                DnaResultActivity.launch(getActivity());//进入测试结果界面
            }
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.WY_DNACS);
        } else if (v == layoutSetting) {//设置---------------
            UserBehaviorStatisticsUtils.onEvent(this, "点击设置");
            // Opens settings through an implicit intent whose action is the app's package name
            // plus ".ACTION_SETTING_ACTIVITY_2", so the same code resolves in each app package.
            startActivity(new Intent(CallalinConfig.getContext().getPackageName() + ".ACTION_SETTING_ACTIVITY_2"));
        } else if (v == layoutDebugPartner) {
            // Uses reflection to set the private provider fields on MaicheConfig and on the
            // RemoteConfigValueProvider singleton to one shared
            // RemoteConfigLocalValueOtherProvider. A failure only prints the stack trace, and the
            // partner screen still opens.
            MaicheConfig config = MaicheManager.getInstance().getConfig();
            try {
                RemoteConfigLocalValueProviders.RemoteConfigLocalValueOtherProvider provider = new RemoteConfigLocalValueProviders.RemoteConfigLocalValueOtherProvider();

                Field field = MaicheConfig.class.getDeclaredField("remoteConfigLocalValueProvider");
                field.setAccessible(true);
                field.set(config, provider);

                field = RemoteConfigValueProvider.class.getDeclaredField("localValueProvider");
                field.setAccessible(true);
                field.set(RemoteConfigValueProvider.getInstance(), provider);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the static HOST before the partner screen opens. This runs whether or not the
            // reflection above succeeded.
            McbdCacheRequester.HOST = null;
            startActivity(new Intent(getContext(), PartnerMainActivity.class));
        } else if (v == messageCenterView) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击消息盒子");
            // The message view is registered with this fragment as its listener, so the event is
            // logged first and the tap is then forwarded to the view's own onClick.
            messageCenterView.onClick(v);
        }
    }

    /**
     * A field initializer, so it exists before initViews registers it. Every state-changing
     * callback redraws the header through updateUserInfo.
     */
    AccountListener accountListener = new AccountListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
            JifenTaskUtils.getInstance().doAction(JifenTaskUtils.Action.Taste);

            // Replays a tap made before login, through whatever listener the view holds now. This
            // may be one installed by onGetMyPageConfig rather than this fragment. The field is
            // cleared after, so each stored tap replays only once.
            if (clickedView != null) {
                clickedView.performClick();
                clickedView = null;
            }
        }

        @Override
        public void onLoginCancelled() {

        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            updateUserInfo();
            // Clears the task action flags and any pending tap, so a later login does not replay a
            // click from the previous session.
            JifenTaskUtils.getInstance().clearActionFlag();
            clickedView = null;
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {

        }
    };

    @Override
    public void onGetMyPageConfig(@NonNull MyPageRsp config) {
        // Each of the five entries is applied only when it is present and its view exists. A
        // missing entry leaves its row as initViews left it, except the operation block, which is
        // hidden and loses its listener.
        final EntranceEntity myCoupon = config.myCoupon;
        if (myCoupon != null && layoutCoupon != null) {
            layoutCoupon.setVisibility(View.VISIBLE);

            // An empty title keeps the layout's own title, but description and color are set
            // unconditionally, so an empty description replaces the default one.
            if (StringUtils.isNotEmpty(myCoupon.title)) {
                layoutCoupon.setTitle(myCoupon.title);
            }
            layoutCoupon.setDesc(myCoupon.description);
            layoutCoupon.setDescColor(myCoupon.getParsedColor());
            // The new listener does nothing when actionUrl is empty. The coupon row had no
            // listener before this.
            layoutCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(myCoupon.actionUrl)) {
                        UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击我的优惠券");
                        LoginGuideDialog.openUrl(myCoupon.actionUrl);
                    }
                }
            });

            if (StringUtils.isNotEmpty(myCoupon.imageUrl)) {
                layoutCoupon.setIcon(myCoupon.imageUrl);

            }
        }

        final EntranceEntity moneyExchange = config.myMoneyExchange;
        if (moneyExchange != null && layoutMall != null) {
            // Replaces the onClick route for the mall row. A tap now opens the config URL with no
            // login check, and it no longer stores clickedView.
            layoutMall.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(moneyExchange.title)) {
                layoutMall.setTitle(moneyExchange.title);
            }
            layoutMall.setDesc(moneyExchange.description);
            layoutMall.setDescColor(moneyExchange.getParsedColor());
            layoutMall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(moneyExchange.actionUrl)) {
                        UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击兑换商城");
                        LoginGuideDialog.openUrl(moneyExchange.actionUrl);
                    }
                }
            });

            if (StringUtils.isNotEmpty(moneyExchange.imageUrl)) {
                layoutMall.setIcon(moneyExchange.imageUrl);

            }
        }

        final EntranceEntity activitySquare = config.activitySquare;
        if (activitySquare != null && layoutActivity != null) {
            layoutActivity.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(activitySquare.title)) {
                layoutActivity.setTitle(activitySquare.title);
            }
            layoutActivity.setDesc(activitySquare.description);
            layoutActivity.setDescColor(activitySquare.getParsedColor());
            layoutActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(activitySquare.actionUrl)) {
                        UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击活动广场");
                        LoginGuideDialog.openUrl(activitySquare.actionUrl);
                    }
                }
            });

            if (StringUtils.isNotEmpty(activitySquare.imageUrl)) {
                layoutActivity.setIcon(activitySquare.imageUrl);

            }
        }

        final EntranceEntity myTask = config.myTask;
        if (myTask != null && layoutTask != null) {
            layoutTask.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(myTask.title)) {
                layoutTask.setTitle(myTask.title);
            }
            layoutTask.setDesc(myTask.description);
            layoutTask.setDescColor(myTask.getParsedColor());
            // Only a non-empty actionUrl replaces the listener. Otherwise the row keeps this
            // fragment's onClick and its built-in task center URL. The replacement keeps the login
            // check and the clickedView replay.
            if (StringUtils.isNotEmpty(myTask.actionUrl)) {
                layoutTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountManager.getInstance().isLogin()) {
                            UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击任务中心");
                            LoginGuideDialog.openUrl(myTask.actionUrl);
                            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(MeFragment.this.hashCode(), EntrancePage.First.WY_RWZX);
                        } else {
                            clickedView = layoutTask;
                            AccountManager.getInstance().login(getContext(), CheckType.TRUE, getResources().getString(R.string.app_name));
                        }
                    }
                });
            }

            if (StringUtils.isNotEmpty(myTask.imageUrl)) {
                layoutTask.setIcon(myTask.imageUrl);

            }
        }

        final EntranceEntity myOperation = config.myOperation;
        // The operation block is the only entry with an else branch. Its divider and layout are
        // shown together, and a missing entry hides both again on a later config.
        if (myOperation != null && layoutOperation != null) {
            vOperationDivider.setVisibility(View.VISIBLE);
            layoutOperation.setVisibility(View.VISIBLE);

            tvOperationTitle.setText(myOperation.title);
            tvOperationDesc.setText(myOperation.description);
            tvOperationDesc.setTextColor(myOperation.getParsedColor());
            layoutOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(myOperation.actionUrl)) {
                        UserBehaviorStatisticsUtils.onEvent(MeFragment.this, "点击运营位");
                        LoginGuideDialog.openUrl(myOperation.actionUrl);
                    }
                }
            });

            if (StringUtils.isNotEmpty(myOperation.imageUrl)) {
                // 0 is passed as the placeholder resource, and an empty imageUrl leaves whatever
                // ivOperation already shows.
                ImageUtils.displayImage(ivOperation, myOperation.imageUrl, 0);
            }
        } else {
            // Hides the divider with the block and removes the listener, so a hidden row keeps no
            // stale action URL.
            vOperationDivider.setVisibility(View.GONE);
            layoutOperation.setVisibility(View.GONE);
            layoutOperation.setOnClickListener(null);
        }
    }
}
