/*
 * Wraps the dialog_share_gift layout as a ConstraintLayout for a share-to-get-a-gift dialog. It
 * exposes a reminder label, two share targets each built from a container, an icon and a label, a
 * cancel label, the coach name, and the gift image and name. The references are looked up in
 * onFinishInflate and handed out by getters, with no behaviour of their own. Callers set text and
 * listeners on them. Every getter returns null until inflation has finished.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogShareGiftView extends ConstraintLayout implements BaseView {
    private TextView tvCancel;
    private TextView tvCoachName;
    private TextView tvShareRemind;
    private LinearLayout llWechat;
    private ImageView ivWechat;
    private TextView tvWechat;
    private LinearLayout llWechatFriend;
    private ImageView ivWechatFriend;
    private TextView tvWechatFriend;
    private CallalinImageView ivGift;
    private TextView tvGiftName;
    public DialogShareGiftView(Context context) {
        super(context);
    }

    public DialogShareGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogShareGiftView inflate(ViewGroup parent) {
        // The cast holds only when dialog_share_gift's root element is this class.
        return (DialogShareGiftView) ViewInflater.inflateInParent(parent, R.layout.dialog_share_gift);
    }

    public static DialogShareGiftView inflate(Context context) {
        return (DialogShareGiftView) ViewInflater.inflateFromContext(context, R.layout.dialog_share_gift);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A missing id leaves its field null and does not throw, while a mismatched view type throws
     * ClassCastException at that line.
     */
    private void initView() {
        tvShareRemind = (TextView) findViewById(R.id.tv_share_remind);
        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        llWechatFriend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        ivWechatFriend = (ImageView) findViewById(R.id.iv_wechat_friend);
        tvWechatFriend = (TextView) findViewById(R.id.tv_wechat_friend);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // The layout must declare a CallalinImageView, or a subclass of it, for this cast to hold.
        ivGift = (CallalinImageView) findViewById(R.id.iv_gift);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
    }


    public TextView getTvShareRemind() {
        return tvShareRemind;
    }

    /**
     * llWechat and llWechatFriend are the larger tap areas, and the icon and label views inside
     * each are exposed separately, so callers can restyle them without touching the containers.
     */
    public LinearLayout getLlWechat() {
        return llWechat;
    }

    public ImageView getIvWechat() {
        return ivWechat;
    }

    public TextView getTvWechat() {
        return tvWechat;
    }

    public LinearLayout getLlWechatFriend() {
        return llWechatFriend;
    }

    public ImageView getIvWechatFriend() {
        return ivWechatFriend;
    }

    public TextView getTvWechatFriend() {
        return tvWechatFriend;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    /**
     * Typed as CallalinImageView rather than ImageView, so callers get the subclass without a cast
     * of their own.
     */
    public CallalinImageView getIvGift() {
        return ivGift;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvGiftName() {
        return tvGiftName;
    }

    @Override
    public View getView() {
        // Returns this dialog view itself as the BaseView.
        return this;
    }
}
