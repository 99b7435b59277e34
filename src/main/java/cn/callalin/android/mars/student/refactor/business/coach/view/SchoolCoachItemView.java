/*
 * Holds the widgets of one coach row in a school list. school_coach_item is inflated with this
 * class as its root, onFinishInflate triggers a single lookup of ten children, and presenters read
 * them back through the getters to fill avatar, name, rating and bind labels. An instance made
 * directly through a constructor, without XML, never gets its children, so every getter on it
 * returns null. getView hands this same object to the MVP layer as its BaseView.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolCoachItemView extends RelativeLayout implements BaseView {

    private FrameLayout flAvatar;
    private CallalinCircleImageView avatar;
    private ImageView authenticate;
    private TextView tvName;
    private TextView tvCanOrder;
    private ImageView goldCoachSign;
    private FiveYellowStarView fiveStarView;
    private TextView score;
    private TextView tvBind;
    private TextView tvBound;

    public SchoolCoachItemView(Context context) {
        super(context);
    }

    /**
     * The inflater calls this two-argument constructor when the class is the layout's root tag;
     * the one-argument form builds an empty layout with no children.
     */
    public SchoolCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolCoachItemView inflateFromParent(ViewGroup parent) {
        return (SchoolCoachItemView) ViewInflater.inflateForParent(parent, R.layout.school_coach_item);
    }

    public static SchoolCoachItemView inflateFromContext(Context context) {
        return (SchoolCoachItemView) ViewInflater.inflateWithContext(context, R.layout.school_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the children are attached and findViewById can reach them.
        initView();
    }

    private void initView() {
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        // The avatar and name ids come from another module's R class; when there is no match the
        // field is null, and casting null does not throw.
        avatar = (CallalinCircleImageView) findViewById(cn.callalin.android.pay.R.id.avatar);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvCanOrder = (TextView) findViewById(R.id.tv_can_order);
        goldCoachSign = (ImageView) findViewById(R.id.gold_coach_sign);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        score = (TextView) findViewById(R.id.score);
        tvBind = (TextView) findViewById(R.id.tv_bind);
        tvBound = (TextView) findViewById(R.id.tv_bound);
    }

    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCanOrder() {
        return tvCanOrder;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getTvBind() {
        return tvBind;
    }

    public TextView getTvBound() {
        return tvBound;
    }

    @Override
    public View getView() {
        return this;
    }
}
