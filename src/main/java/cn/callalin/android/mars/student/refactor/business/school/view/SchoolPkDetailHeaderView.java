/*
 * A two-column header pairing two school items with a PK icon. After inflation it resolves both
 * items and the icon, then sizes each item's logo from the screen width and the ratio defined on
 * SchoolPkHeaderView, so both headers use the same logo shape. hidePk and showPkWithAnimation
 * toggle the icon, and showPkWithAnimation also makes the whole header visible.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolPkDetailHeaderView extends ConstraintLayout implements BaseView {
    private SchoolPkDetailHeaderItemView item1;
    private SchoolPkDetailHeaderItemView item2;
    private ImageView ivPk;

    public SchoolPkDetailHeaderView(Context context) {
        super(context);
    }

    public SchoolPkDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailHeaderView inflate(ViewGroup parent) {
        return (SchoolPkDetailHeaderView) ViewUtils.inflate(parent, R.layout.school_pk_detail_header);
    }

    public static SchoolPkDetailHeaderView inflateFromContext(Context context) {
        return (SchoolPkDetailHeaderView) ViewUtils.inflateFromContext(context, R.layout.school_pk_detail_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        ivPk = findViewById(cn.callalin.android.saturn.R.id.iv_pk);

        // The two items go into a list so the same sizing code runs once per item. Both must be
        // non-null, or the getLogo call throws.
        List<SchoolPkDetailHeaderItemView> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        // Each logo takes half the screen width and keeps the shared aspect ratio
        for (SchoolPkDetailHeaderItemView item : items) {
            ViewGroup.LayoutParams layoutParams = item.getLogo().getLayoutParams();
            // On a 1080-pixel-wide screen where dip2px(1.0f) yields 3, the width is 540 - 3 = 537.
            // The height is (int)(537 * logoAspectRatio) = 387, with the cast dropping the
            // fraction.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 2 - DisplayUtils.dip2px(1.0f);
            layoutParams.height = (int) (layoutParams.width * SchoolPkHeaderView.logoAspectRatio);
            item.getLogo().setLayoutParams(layoutParams);
        }
    }

    public SchoolPkDetailHeaderItemView getItem1() {
        return item1;
    }

    public SchoolPkDetailHeaderItemView getItem2() {
        return item2;
    }

    /**
     * Re-anchors the icon between the first item's top and the second item's bottom with no top
     * margin, then removes it from layout by setting it to GONE.
     */
    public void hidePk() {
        LayoutParams layoutParams = (LayoutParams) ivPk.getLayoutParams();
        layoutParams.topToTop = R.id.item1;
        layoutParams.bottomToBottom = R.id.item2;
        layoutParams.topMargin = 0;
        ivPk.setVisibility(GONE);
    }

    /**
     * Shows the whole header, then fades the icon in from transparent to opaque over 200 ms and
     * marks the icon visible.
     */
    public void showPkWithAnimation() {
        setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200L);
        ivPk.startAnimation(animation);
        ivPk.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
