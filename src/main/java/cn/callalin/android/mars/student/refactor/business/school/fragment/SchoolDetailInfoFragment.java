/*
 * Shows one driving school's detail page and connects its title bar, scroll view, correction
 * buttons and bottom pop-up to the presenters that load and render the data. onActivityCreated
 * reads the school id and source from saved state or arguments, builds the title and detail
 * presenters, starts the first load, registers a local broadcast receiver and then attaches
 * listeners, in that order because each step uses fields set by the one before. The share, PK and
 * correction actions act only once the detail presenter holds a loaded detail, and the correction
 * actions also need a logged-in account. A school-change broadcast saves the new school name,
 * reloads either in place or through the hosting activity, and shows a toast only while the
 * fragment is started.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialogFragment;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity;
import cn.callalin.android.mars.student.refactor.business.school.presenter.JiaXiaoDetailPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionNameActivity;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;

import com.quarador.jiakao.android.R;
import app.asynclist.BaseFragment2;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.ui.common.StaticScrollView;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.LoginNavigator;
import app.booking.EventStatistics;

public class SchoolDetailInfoFragment extends BaseFragment2 {
    private FragmentSchoolDetailView schoolDetailView;
    private SchoolDetailPresenter detailPresenter;
    private JiaXiaoDetailPresenter popPresenter;
    private SchoolDetailTitlePresenter titlePresenter;
    /**
     * Loaded in initAnimation; its end callback sets the bottom pop-up to GONE, so the correction
     * actions only start it and never hide the pop-up themselves.
     */
    private Animation hideAnimation;
    /**
     * Filled by readArguments and written back in onSaveInstanceState; it is also the id that
     * refresh reloads and that setJiaxiaoId can replace.
     */
    private String jiaxiaoId;
    private String from;
    private SchoolChangeReceiver schoolChangeReceiver;
    /**
     * True between onStop and onStart; while set, it suppresses the bind toast and the floating
     * guide.
     */
    private boolean isInBackground = false;
    public static final String SCHOOL_DETAIL_GUIDE = "schoolDetailGuide";
    public static final String JIAXIAO_ID = "jiaxiao_id";
    public static final String SOURCE = "source";

    /**
     * Stores the id and source under JIAXIAO_ID and SOURCE, the same keys that readArguments and
     * onSaveInstanceState use.
     */
    public static SchoolDetailInfoFragment newInstance(String jiaxiaoId, String from) {
        SchoolDetailInfoFragment fragment = new SchoolDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JIAXIAO_ID, jiaxiaoId);
        bundle.putString(SOURCE, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail view is looked up here, before onActivityCreated hands it to the presenters.
        schoolDetailView = (FragmentSchoolDetailView) findViewById(R.id.layout);
        adjustTopMargin();
        // Asks for a layout pass after the margin change made just above.
        findViewById(R.id.top_back).requestLayout();
    }

    public void adjustTopMargin(){
        // From KitKat on, the top bar is pushed down by the status bar height. The params object
        // is changed in place, so the new margin shows only after the next layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout topBackLl = (RelativeLayout) findViewById(R.id.top_back_ll);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) topBackLl.getLayoutParams();
            ll.topMargin = ScreenUtils.getStatusBarHeight();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: the detail presenter below takes from, and the initial reload uses
        // jiaxiaoId.
        readArguments(savedInstanceState);
        titlePresenter = new SchoolDetailTitlePresenter(schoolDetailView.getTitleView(),findViewById(R.id.shadow_view));
        titlePresenter.bind(null);
        titlePresenter.resetToolbarWhite();
        detailPresenter = new SchoolDetailPresenter(schoolDetailView,this,from);
        detailPresenter.reload(jiaxiaoId);
        registerReceiver3();
        // Listeners are attached last because they reference titlePresenter and detailPresenter.
        // initListener also loads hideAnimation, which the correction actions need.
        initListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_school_detail_info;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }


    @Override
    public String getStatName() {
        return "驾校详情";
    }

    public void readArguments(Bundle savedInstanceState){
        // Saved state takes priority over the arguments, so an id changed through setJiaxiaoId
        // survives recreation of the fragment.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null){
            jiaxiaoId = bundle.getString(JIAXIAO_ID);
            from = bundle.getString(SOURCE);
            // Compares the shown id with the school id stored in the app settings, as strings, so
            // a separate page event is recorded when the page shows the user's own school.
            if (jiaxiaoId.equals(String.valueOf(MyApplication.getInstance().getSetting().getSchoolId()))) {
                EventStatistics.recordEvent("jiaxiao201605", "页面-我的驾校详情页");
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "页面-驾校详情");
            }
        }
    }

    private void initListener(){
        initAnimation();
        titlePresenter.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(v);
            }
        });
        titlePresenter.setPkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PK screen opens only once a detail has loaded; before that, the tap does
                // nothing.
                if (detailPresenter.getJiaXiaoDetail() != null){
                    EventStatistics.recordEvent("jiaxiao201605", "驾校对比-PK-驾校详情");
                    SchoolPkActivity.Launcher.launch(v.getContext(),detailPresenter.getJiaXiaoDetail());
                }
            }
        });
        schoolDetailView.getScrollView().setOnScrollChangedListener(new StaticScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Vertical offsets are forwarded to the title presenter, except an offset of 0,
                // which is not forwarded.
                if (titlePresenter != null && t != 0){
                        titlePresenter.onScroll(t);
                }
            }
        });
        schoolDetailView.getCorrectLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctLocation(v);
            }
        });
        schoolDetailView.getCorrectName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctName(v);
            }
        });
        schoolDetailView.getCorrectCoursePrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctCoursePrice();
            }
        });
        schoolDetailView.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomPop();
            }
        });
        schoolDetailView.getShadow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomPop();
            }
        });
    }

    private void correctCoursePrice() {
        if (detailPresenter.getJiaXiaoDetail() != null) {
            EventStatistics.recordEvent("jiaxiao201605", "纠错-班型价格有误");
            if (AccountManager.getInstance().isLogin()) {
                // Appends the loaded school's id as the schoolID parameter of the correction page
                // address. Afterwards the bottom pop-up is hidden the same way as in the other
                // correction actions.
                String url = "https://share.portal.example/activity.portal.example/jiaolianbaodian-error-correction/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-error-correction&placeKey=jiaolianbaodian-error-correction" +
                        "&schoolID=" + detailPresenter.getJiaXiaoDetail().getJiaxiaoId();
                WebPageLauncher.openUrl(CallalinConfig.getContext(), url);
                schoolDetailView.getBottomPopView().startAnimation(hideAnimation);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            } else {
                // Without a login, the user is sent to log in and the pop-up and shadow are left
                // as they are.
                LoginNavigator.login(getContext());
            }
        }
    }

    /**
     * Must run before any correction action, since those start hideAnimation; initListener calls
     * it first for that reason.
     */
    private void initAnimation(){
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.school_detail_bottom_down);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end lets the slide-down stay visible while it plays.
                schoolDetailView.getBottomPopView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds a new pop-up presenter on each tap and keeps only the latest one in popPresenter,
     * which handleSchoolChange later checks for a pending bind.
     */
    public void showPopView(View v){
        if (detailPresenter.getJiaXiaoDetail() != null){
            popPresenter = new JiaXiaoDetailPresenter(SchoolDetailPopView.inflateFromContext(v.getContext()),this);
            popPresenter.showDetail(detailPresenter.getJiaXiaoDetail());
            popPresenter.setFrom(from);
        }
    }

    public void correctLocation(View v){
        if (detailPresenter.getJiaXiaoDetail() != null) {
            EventStatistics.recordEvent("jiaxiao201605","纠错-位置有误");
            if (AccountManager.getInstance().isLogin()) {
                // Passes the loaded school's city, address and coordinates as strings, together
                // with the id from jiaxiaoId rather than from the loaded detail.
                CorrectionLocationActivity.start(v.getContext(),
                        "jiaxiao",
                        jiaxiaoId,
                        detailPresenter.getJiaXiaoDetail().getCityName(),
                        detailPresenter.getJiaXiaoDetail().getAddress(),
                        String.valueOf(detailPresenter.getJiaXiaoDetail().getLatitude()),
                        String.valueOf(detailPresenter.getJiaXiaoDetail().getLongitude()));
                schoolDetailView.getBottomPopView().startAnimation(hideAnimation);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            }else {
                LoginNavigator.login(getContext());
            }
        }
    }

    public void correctName(View v){
        if (detailPresenter.getJiaXiaoDetail() != null) {
            EventStatistics.recordEvent("jiaxiao201605", "纠错-其他问题");
            if (AccountManager.getInstance().isLogin()) {
                // The two flags are derived from the detail. Certification status 1 gives true.
                // Cooperation type 1 or 3 gives true, so type 2 gives false.
                CorrectionNameActivity.start(v.getContext(),
                        "jiaxiao",
                        jiaxiaoId,
                        detailPresenter.getJiaXiaoDetail().getName(),
                        detailPresenter.getJiaXiaoDetail().getCertificationStatus() == 1,
                        detailPresenter.getJiaXiaoDetail().getCooperationType() == 1 || detailPresenter.getJiaXiaoDetail().getCooperationType() == 3);
                // The shadow is hidden at once, while the pop-up itself becomes GONE only when the
                // slide-down ends.
                schoolDetailView.getBottomPopView().startAnimation(hideAnimation);
                schoolDetailView.getShadow().setVisibility(View.GONE);
            }else {
                LoginNavigator.login(getContext());
            }
        }
    }

    /**
     * Hides instantly, without the slide-down animation; the shadow is hidden even when the pop-up
     * was already gone.
     */
    public void hideBottomPop() {
        if (schoolDetailView.getBottomPopView().getVisibility() == View.VISIBLE) {
            schoolDetailView.getBottomPopView().setVisibility(View.GONE);
        }
        schoolDetailView.getShadow().setVisibility(View.GONE);
    }

    /**
     * Shows the shadow first, then the pop-up, which slides up with an animation loaded fresh on
     * each call.
     */
    public void showBottomPop() {
        schoolDetailView.getShadow().setVisibility(View.VISIBLE);
        schoolDetailView.getBottomPopView().setVisibility(View.VISIBLE);
        schoolDetailView.getBottomPopView().startAnimation(AnimationUtils.loadAnimation(schoolDetailView.getContext(), R.anim.school_detail_bottom_up));
    }

    /**
     * Listens on the app context's local broadcast manager for two school-change actions;
     * onDestroy unregisters this same receiver instance.
     */
    public void registerReceiver3() {
        schoolChangeReceiver = new SchoolChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS");
        intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(schoolChangeReceiver, intentFilter);
    }

    private class SchoolChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions take the same path; an empty action or any other action is ignored.
            if (StringUtils.isNotEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS":
                    case "com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL":
                        handleSchoolChange(intent);
                        break;
                }
            }
        }
    }


    public void handleSchoolChange(Intent intent) {
        String driveSchoolName = intent.getStringExtra("extra_remote_extra_school_name");
        // A missing id extra reads as -1.
        long driveSchoolId = intent.getLongExtra("extra_remote_extra_school_id", -1);
        // Accepted values are any positive id, 0 and -2. Any other negative, such as the default
        // -1, skips the saving and reloading, yet the toast below still runs.
        if (driveSchoolId > 0 || driveSchoolId == -2 || driveSchoolId == 0) {
            AppSetting appSetting = MyApplication.getInstance().getSetting();
            // Stores the new name in the app settings and persists it with save().
            appSetting.setSchoolName(driveSchoolName);
            appSetting.save();
            // -2 and 0 reload the whole page through the activity, real ids reload in place
            if (driveSchoolId == -2 || driveSchoolId ==0){
                if (getActivity() != null){
                    ((SchoolDetailActivity)getActivity()).loadFragment(String.valueOf(driveSchoolId), driveSchoolName);
                }
            }else {
                detailPresenter.reload(String.valueOf(driveSchoolId));
            }

            // If the latest pop-up presenter has a pending bind and a detail is loaded, its
            // comment flow is reopened with that detail.
            if (popPresenter != null && popPresenter.hasPendingBind() && detailPresenter.getJiaXiaoDetail() != null) {
                popPresenter.openComment(detailPresenter.getJiaXiaoDetail());
            }
        }
        // The toast depends only on whether the fragment is started, not on which branch ran
        // above.
        if (!isInBackground){
            MainThreadUtils.toast("绑定成功");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver3, called from onActivityCreated.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(schoolChangeReceiver);
    }

    public void setJiaxiaoId(String jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are what readArguments prefers over the arguments when the fragment is
        // recreated.
        outState.putString(JIAXIAO_ID,jiaxiaoId);
        outState.putString(SOURCE, from);
        super.onSaveInstanceState(outState);
    }

    public void showFloatingGuide(){
        // The guide needs the tracker's approval for SCHOOL_DETAIL_GUIDE, an attached fragment
        // manager and a started fragment. Its skip button is hidden, and a custom bottom view is
        // inflated against the dialog's root layout without being attached to it.
        if (EventTracker.shouldShow(SCHOOL_DETAIL_GUIDE,true) && getFragmentManager() != null && !isInBackground){
            FloatingGuideDialogFragment dialogFragment = FloatingGuideDialogFragment.newInstance(SCHOOL_DETAIL_GUIDE,true);
            dialogFragment.setSkipVisible(false);
            dialogFragment.setBottomView(LayoutInflater.from(getContext()).inflate(R.layout.school_detail_floating_guide_dialog,dialogFragment.getRootLayout(),false));
            dialogFragment.show(getFragmentManager(), DialogShowUtils.getClassName(FloatingGuideDialogFragment.class));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment as backgrounded and pauses the sign-up presenter, if the detail
        // presenter has one; onStart reverses both.
        isInBackground = true;
        if (detailPresenter.getSignUpPresenter()!=null) {
            detailPresenter.getSignUpPresenter().setRunning(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isInBackground = false;
        if (detailPresenter.getSignUpPresenter()!=null) {
            detailPresenter.getSignUpPresenter().setRunning(true);
        }
    }

    /**
     * Reloads the current jiaxiaoId; before onActivityCreated has built the presenter, it does
     * nothing.
     */
    public void refresh(){
        if (detailPresenter != null) {
            detailPresenter.reload(jiaxiaoId);
        }
    }
}
