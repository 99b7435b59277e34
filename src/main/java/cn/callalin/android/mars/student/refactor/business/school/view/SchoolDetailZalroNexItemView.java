/*
 * Caches ten children of the school_detail_bind_coach_item layout once inflation finishes: two
 * RelativeLayouts, a circular avatar image, a LinearLayout and six TextViews. The class name and
 * layout name differ, and both factories load school_detail_bind_coach_item. All reads go through
 * the getters, which return null for any id the layout lacks or when the view was not inflated
 * from XML. The class sets no text, listeners or visibility.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailZalroNexItemView extends RelativeLayout implements BaseView {
    private RelativeLayout bindLayout;
    private RelativeLayout coachLayout;
    private CallalinCircleImageView avatar;
    private TextView name;

    private LinearLayout scoreLayout;
    private TextView score;
    private TextView gift;
    private TextView chatBtn;
    private TextView inviteBtn;
    private TextView bindBtn;

    public SchoolDetailZalroNexItemView(Context context) {
        super(context);
    }

    public SchoolDetailZalroNexItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the school_detail_bind_coach_item layout inflates
     * to a SchoolDetailZalroNexItemView.
     */
    public static SchoolDetailZalroNexItemView inflate(ViewGroup parent) {
        return (SchoolDetailZalroNexItemView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_bind_coach_item);
    }

    public static SchoolDetailZalroNexItemView create(Context context) {
        return (SchoolDetailZalroNexItemView) ViewUtils.inflateFromContext(context, R.layout.school_detail_bind_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * avatar and name use id constants from other modules' R classes. findViewById matches by
     * integer, so those views are found only if the layout assigns the same ids.
     */
    private void initView() {
        bindLayout = (RelativeLayout) findViewById(R.id.bind_layout);
        coachLayout = (RelativeLayout) findViewById(R.id.coach_layout);
        avatar = (CallalinCircleImageView) findViewById(cn.callalin.android.pay.R.id.avatar);
        name = (TextView) findViewById(cn.callalin.takepicture.lib.R.id.name);
        // Each cast must match the declared element type. Changing score_layout or a button to
        // another widget class in the layout throws ClassCastException here.
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        score = (TextView) findViewById(R.id.score);
        gift = (TextView) findViewById(R.id.gift);
        chatBtn = (TextView) findViewById(R.id.chat_btn);
        inviteBtn = (TextView) findViewById(R.id.invite_btn);
        bindBtn = (TextView) findViewById(R.id.bind_btn);
    }

    public RelativeLayout getBindLayout() {
        return bindLayout;
    }

    public RelativeLayout getCoachLayout() {
        return coachLayout;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public LinearLayout getScoreLayout() {
        return scoreLayout;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getGift() {
        return gift;
    }

    public TextView getChatBtn() {
        return chatBtn;
    }

    public TextView getInviteBtn() {
        return inviteBtn;
    }

    public TextView getBindBtn() {
        return bindBtn;
    }

    /**
     * This view is its own BaseView root.
     */
    @Override
    public View getView() {
        return this;
    }
}
