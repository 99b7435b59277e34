/*
 * One tab of the main bottom bar, with a label, an icon, a red point, count text and a campaign
 * icon. create() inflates the tab, sets the label for its ViewType and shows the normal icon.
 * setSelected swaps in the selected icon and colors the label. When isNotNewYearPeriod is true, it
 * also plays a different animation for each type. Deselecting restores the normal icon. onMeasure
 * forces every tab to an equal share of the screen width.
 */
package com.quarador.jiakao.android.main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;

import com.quarador.jiakao.android.R;

import app.home2.BottomTabIconHelper;

public class BottomTabView extends RelativeLayout {
    private TextView iconTextView;
    private ImageView redPoint;
    private TextView countText;
    private CallalinImageView imageView;
    private CallalinImageView campaignIcon;
    /**
     * Set only by create(); a tab built any other way keeps it null.
     */
    private ViewType viewType;

    /**
     * The number of constants is the divisor for tabWidth, so adding a type narrows every tab.
     */
    public enum ViewType {
        BAO_MING,
        JIA_KAO,
        DISCOVERY,
        MAI_CHE,
        MY,
    }

    /**
     * Computed once when the class loads and fixed from then on; for example, 1080 px / 5 types =
     * 216 px, and 1081 px gives 216.2, which truncates to 216.
     */
    private static final int tabWidth = (int) (1.0f * DisplayUtils.getDisplayMetrics().widthPixels / ViewType.values().length);

    public BottomTabView(Context context) {
        super(context);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BottomTabView create(Context context, ViewType viewType) {
        // The parent is null and the root is cast to BottomTabView; onFinishInflate has already
        // run by the time inflate returns, so getIconTextView is not null here.
        BottomTabView tab = (BottomTabView) View.inflate(context, R.layout.main_page_bottom_tab, null);
        switch (viewType) {
            case BAO_MING:
                tab.getIconTextView().setText("报名");
                break;
            case JIA_KAO:
                tab.getIconTextView().setText("驾考");
                break;
            case DISCOVERY:
                tab.getIconTextView().setText("发现");
                break;
            case MAI_CHE:
                tab.getIconTextView().setText("买车");
                break;
            case MY:
                tab.getIconTextView().setText("我的");
                break;
            default:
                break;
        }
        // viewType has to be assigned before resetIcon, which reads it to choose the icon.
        tab.viewType = viewType;
        tab.resetIcon();
        return tab;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconTextView = (TextView) findViewById(R.id.icon_text);
        redPoint = (ImageView) findViewById(R.id.red_point);
        countText = (TextView) findViewById(R.id.count_text);
        imageView = (CallalinImageView) findViewById(R.id.image);
        campaignIcon = (CallalinImageView) findViewById(R.id.campaign_icon);
    }

    public TextView getIconTextView() {
        return iconTextView;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }

    public CallalinImageView getCampaignIcon() {
        return campaignIcon;
    }

    public TextView getCountText() {
        return countText;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            animateSelected();
        } else {
            resetIcon();
        }
        updateTextColor(selected);
    }

    private void updateTextColor(boolean isSelected) {
        iconTextView.setTextColor(BottomTabIconHelper.INSTANCE.getTabColor(isSelected));
    }

    private void animateSelected() {
        // A false isNotNewYearPeriod means the new-year period, when only the selected icon is
        // swapped and no animation plays.
        if (!BottomTabIconHelper.INSTANCE.isNotNewYearPeriod()) {
            imageView.setImageResource(BottomTabIconHelper.INSTANCE.getSelectedIcon(viewType));
        } else {
            switch (viewType) {
                case BAO_MING:
                    showAnimation(BottomTabIconHelper.INSTANCE.getSelectedIcon(ViewType.BAO_MING));
                    break;
                case JIA_KAO:
                    imageView.setImageResource(BottomTabIconHelper.INSTANCE.getSelectedIcon(ViewType.JIA_KAO));
                    // The rotation animation starts and ends at 20 degrees, so the icon is tilted
                    // first; resetIcon sets it back to 0.
                    imageView.setRotation(20);
                    rotateIcon();
                    break;
                case DISCOVERY:
                    imageView.setImageResource(BottomTabIconHelper.INSTANCE.getSelectedIcon(ViewType.DISCOVERY));
                    squashIcon();
                    break;
                case MAI_CHE:
                    imageView.setImageResource(BottomTabIconHelper.INSTANCE.getSelectedIcon(ViewType.MAI_CHE));
                    bounceIcon();
                    break;
                case MY:
                    imageView.setImageResource(BottomTabIconHelper.INSTANCE.getSelectedIcon(ViewType.MY));
                    bounceIcon();
                    break;
                default:
                    break;
            }
        }
    }

    private void showAnimation(@DrawableRes int resourceId) {
        // Frame animations are started; any other drawable is set as a plain resource, and a
        // missing one is only logged.
        Drawable resource = ResourcesCompat.getDrawable(getResources(), resourceId, null);
        if (resource == null) {
            Logger.e("BottomTabView", "resourse is not found");
        } else {
            if (resource instanceof AnimationDrawable) {
                imageView.setImageDrawable(resource);
                AnimationDrawable animDrawable = (AnimationDrawable) resource;
                animDrawable.start();
            } else {
                imageView.setImageResource(resourceId);
            }
        }
    }

    private void rotateIcon() {
        float delta = 25;
        // Swings from 20 to 45 degrees and back to 20 over 400 ms.
        ObjectAnimator.ofFloat(imageView, "rotation", 20, 20 + delta, 20)
                .setDuration(400L)
                .start();
    }

    private void squashIcon() {
        // Squashes to 30% of the height and back over 400 ms.
        ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.3f, 1)
                .setDuration(400L)
                .start();
    }

    private void bounceIcon() {
        // The pivot sits at the bottom center, so the icon squashes toward its base; it uses the
        // current size, which is 0 before layout.
        imageView.setPivotX(imageView.getWidth() / 2f);
        imageView.setPivotY(imageView.getHeight());

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator down1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.85f);
        down1.setDuration(110L);
        ObjectAnimator up1 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.85f, 1f);
        up1.setDuration(110L);
        ObjectAnimator down2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.9f);
        down2.setDuration(110L);
        ObjectAnimator up2 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1f);
        up2.setDuration(110L);
        // Four 110 ms steps, 440 ms in all: 1 → 0.85 → 1 → 0.9 → 1.
        set.playSequentially(down1, up1, down2, up2);
        set.start();
    }

    private void resetIcon() {
        if (ViewType.JIA_KAO == viewType) {
            // Only JIA_KAO is tilted when selected, so only it needs its rotation reset.
            imageView.setRotation(0);
        }
        imageView.setImageResource(BottomTabIconHelper.INSTANCE.getNormalIcon(viewType));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always exactly tabWidth, whatever the parent offers; the height spec passes
        // through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
