/*
 * A two-slot header that, once inflated, resolves its two school items and a divider and sizes
 * both item logos from the screen width. It also owns logoAspectRatio, which
 * SchoolPkDetailHeaderView reads for the same sizing, so changing it reshapes the logos in both
 * headers.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolPkHeaderView extends ConstraintLayout implements BaseView {
    /**
     * Height-to-width factor for the logos. It is public, static and not final, so any assignment
     * at run time affects every header inflated afterwards.
     */
    public static float logoAspectRatio = 0.72192514F;
    private SchoolPkHeaderItemView item1;
    private SchoolPkHeaderItemView item2;
    private View divider;

    public SchoolPkHeaderView(Context context) {
        super(context);
    }

    public SchoolPkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkHeaderView inflate(ViewGroup parent) {
        return (SchoolPkHeaderView) ViewUtils.inflate(parent, R.layout.school_pk_header);
    }

    public static SchoolPkHeaderView inflateFromContext(Context context) {
        return (SchoolPkHeaderView) ViewUtils.inflateFromContext(context, R.layout.school_pk_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);

        List<SchoolPkHeaderItemView> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        // Each logo takes half the screen width and keeps the shared aspect ratio
        for (SchoolPkHeaderItemView item : items) {
            ViewGroup.LayoutParams layoutParams = item.getLogo().getLayoutParams();
            // For a 720-pixel-wide screen where dip2px(1.0f) yields 2, each logo gets width 360 -
            // 2 = 358 and height (int)(358 * 0.72192514) = 258.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 2 - DisplayUtils.dip2px(1.0f);
            layoutParams.height = (int) (layoutParams.width * logoAspectRatio);
            item.getLogo().setLayoutParams(layoutParams);
        }

        // The divider lookup runs after the sizing loop. It uses another module's resource id and
        // does not affect the logos.
        divider = findViewById(cn.callalin.android.pay.R.id.divider);
    }

    public SchoolPkHeaderItemView getItem1() {
        return item1;
    }

    public SchoolPkHeaderItemView getItem2() {
        return item2;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
