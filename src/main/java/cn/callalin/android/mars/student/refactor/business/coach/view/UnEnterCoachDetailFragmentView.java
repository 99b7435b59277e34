/*
 * Holds the widgets of a coach detail screen. un_enter_coach_detail_fragment is inflated with this
 * class as its root, and after inflation eighteen child views are looked up once and cached. They
 * cover the title bar, logo, info and introduction blocks, score, comment-count and gift labels,
 * invite and dial controls, a loading view, a network-error view and the scroll container. A
 * presenter fills them and shows or hides them through the getters; the class keeps no state
 * beyond these references, all of which are null before onFinishInflate.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.view.StartPageLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;

public class UnEnterCoachDetailFragmentView extends RelativeLayout implements BaseView {

    private RelativeLayout mainContent;
    private CoachDetailTitleView titleView;
    private CallalinRoundCornerImageView ivLogo;
    private LinearLayout infoLayout;
    private TextView tvMidName;
    private LinearLayout bindCoachContent;
    private TextView tvIntroduce;
    private TextView score;
    private TextView commentNumber;
    private TextView gift;
    private LinearLayout inviteMessageLayout;
    private LinearLayout llDial;
    private TextView tvInviteCoach;
    private StartPageLoadingView loadingView;
    private NetErrorView netErrorView;
    private ScrollView scrollView;
    private LinearLayout llLearn;
    private View bottomColumnDivider;

    public UnEnterCoachDetailFragmentView(Context context) {
        super(context);
    }

    /**
     * The inflater uses this constructor for the root tag; the one-argument constructor leaves
     * every field null because no XML children are added.
     */
    public UnEnterCoachDetailFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static UnEnterCoachDetailFragmentView inflateFromParent(ViewGroup parent) {
        // The cast requires un_enter_coach_detail_fragment's root tag to be this class, or
        // ClassCastException is thrown.
        return (UnEnterCoachDetailFragmentView) ViewInflater.inflateForParent(parent, R.layout.un_enter_coach_detail_fragment);
    }

    public static UnEnterCoachDetailFragmentView inflateFromContext(Context context) {
        return (UnEnterCoachDetailFragmentView) ViewInflater.inflateWithContext(context, R.layout.un_enter_coach_detail_fragment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This lookup depends on super having finished attaching the children first.
        initView();
    }

    private void initView() {
        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        // The title, loading and network-error views use ids from another R class, and scrollView
        // uses a third. Each one is null if this layout does not declare that id, while a type
        // mismatch throws ClassCastException here during inflation.
        titleView = (CoachDetailTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
        ivLogo = (CallalinRoundCornerImageView) findViewById(R.id.iv_logo);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        tvMidName = (TextView) findViewById(R.id.tv_mid_name);
        bindCoachContent = (LinearLayout) findViewById(R.id.bind_coach_content);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvInviteCoach = (TextView) findViewById(R.id.tv_invite_coach);
        score = (TextView) findViewById(R.id.score);
        commentNumber = (TextView) findViewById(R.id.comment_number);
        gift = (TextView) findViewById(R.id.gift);
        inviteMessageLayout = (LinearLayout) findViewById(R.id.invite_message_layout);
        llDial = (LinearLayout) findViewById(R.id.ll_dial);
        loadingView = (StartPageLoadingView) findViewById(cn.callalin.android.pay.R.id.loading_view);
        netErrorView = (NetErrorView) findViewById(cn.callalin.android.pay.R.id.net_error);
        scrollView = (ScrollView) findViewById(cn.callalin.android.saturn.R.id.scroll_view);
        llLearn = (LinearLayout) findViewById(R.id.ll_learn);
        // This view is kept as a plain View with no cast, so the divider can be any widget type in
        // the layout.
        bottomColumnDivider = findViewById(R.id.bottom_divider_v);
    }

    public RelativeLayout getMainContent() {
        return mainContent;
    }

    public CoachDetailTitleView getTitleView() {
        return titleView;
    }

    public CallalinRoundCornerImageView getIvLogo() {
        return ivLogo;
    }

    public LinearLayout getInfoLayout() {
        return infoLayout;
    }

    public TextView getTvMidName() {
        return tvMidName;
    }

    public LinearLayout getBindCoachContent() {
        return bindCoachContent;
    }

    public TextView getTvIntroduce() {
        return tvIntroduce;
    }

    public TextView getTvInviteCoach() {
        return tvInviteCoach;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getCommentNumber() {
        return commentNumber;
    }

    public TextView getGift() {
        return gift;
    }

    public LinearLayout getInviteMessageLayout() {
        return inviteMessageLayout;
    }

    public LinearLayout getLlDial() {
        return llDial;
    }

    public StartPageLoadingView getLoadingView() {
        return loadingView;
    }

    public NetErrorView getNetErrorView() {
        return netErrorView;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public LinearLayout getLlLearn() {
        return llLearn;
    }

    public View getBottomColumnDivider() {
        // Returns the divider as a generic View; callers that need more than View methods must
        // cast it themselves.
        return bottomColumnDivider;
    }

    @Override
    public View getView() {
        return this;
    }
}
