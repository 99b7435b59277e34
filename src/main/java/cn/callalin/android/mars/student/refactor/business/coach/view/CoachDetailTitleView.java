/*
 * Wraps the coach_detail_title layout as a LinearLayout and exposes its share container and share
 * icon. Both references are filled in onFinishInflate, once the XML children exist. They stay null
 * before that, or when the view is built in code with the one-argument constructor.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CoachDetailTitleView extends LinearLayout implements BaseView {
    private LinearLayout topShareLayout;
    private ImageView topShare;
    public CoachDetailTitleView(Context context) {
        super(context);
    }

    public CoachDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTitleView inflate(ViewGroup parent) {
        // The cast throws ClassCastException unless the root of coach_detail_title is this class.
        return (CoachDetailTitleView) ViewInflater.inflateInParent(parent, R.layout.coach_detail_title);
    }

    public static CoachDetailTitleView inflate(Context context) {
        return (CoachDetailTitleView) ViewInflater.inflateFromContext(context, R.layout.coach_detail_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup yields null if the id is missing from the layout, and throws if the id names a
     * view of another type.
     */
    private void initView() {
        topShareLayout = (LinearLayout) findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
    }


    /**
     * The container and the icon inside it are separate views, so a click listener on one does not
     * cover the other.
     */
    public LinearLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    @Override
    public View getView() {
        // The view itself is returned for BaseView.
        return this;
    }
}
