/*
 * One activity row, built through InflateUtils.inflateInParent and cast to this class, that binds
 * an icon and two text views by id after inflation. Callers load the icon into getIv and set the
 * content and remaining-time texts. SchoolListItemView also finds one of these by id as its top
 * activity, so the same getters apply there.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 列表里的一条优惠活动：图标、优惠内容、剩余天数
 */
public class ListFavourableItemView extends LinearLayout implements BaseView {
    private CallalinImageView iv;
    private TextView tv;
    private TextView tvRemainingTime;

    public ListFavourableItemView(Context context) {
        super(context);
    }

    public ListFavourableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated with the container's layout params but not attached; the caller adds it.
     */
    public static ListFavourableItemView create(ViewGroup parent) {
        // The cast assumes the root of list_favourable_item is this class; any other root throws
        // ClassCastException here.
        return (ListFavourableItemView) InflateUtils.inflateInParent(parent, R.layout.list_favourable_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        // All three lookups run during inflation, before a parent such as SchoolListItemView
        // finishes its own.
        tvRemainingTime = findViewById(R.id.tv_remaining_time);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public TextView getTvRemainingTime() {
        return tvRemainingTime;
    }
}
