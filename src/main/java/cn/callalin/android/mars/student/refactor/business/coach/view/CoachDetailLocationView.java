/*
 * Shows a coach's location row: address icon, location text, distance text and arrow. These are
 * bound once XML inflation completes and handed out through getters for callers to fill. The class
 * keeps no state besides these four references, so all content comes from whoever holds the
 * getters.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CoachDetailLocationView extends ConstraintLayout implements BaseView{

    private ImageView ivAddress;
    private TextView tvLocation;
    private TextView tvDistance;
    private ImageView ivLocationArrow;

    /**
     * Built in code without a layout, onFinishInflate is never called and every getter returns
     * null.
     */
    public CoachDetailLocationView(Context context) {
        super(context);
    }

    public CoachDetailLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of coach_detail_location to be this class. Otherwise it throws
     * ClassCastException.
     */
    public static CoachDetailLocationView inflateFromParent(ViewGroup parent) {
        return (CoachDetailLocationView) ViewInflater.fromParent(parent, R.layout.coach_detail_location);
    }

    public static CoachDetailLocationView inflateFromContext(Context context) {
        return (CoachDetailLocationView) ViewInflater.fromContext(context, R.layout.coach_detail_location);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * All four ids come from this module's R. An id absent from the layout leaves its field null,
     * so callers must use the static inflate methods before relying on a getter.
     */
    private void initView() {
        ivAddress = (ImageView)findViewById(R.id.iv_address);
        tvLocation = (TextView)findViewById(R.id.tv_location);
        tvDistance = (TextView)findViewById(R.id.tv_distance);
        ivLocationArrow = (ImageView)findViewById(R.id.iv_location_arrow);
    }

    public ImageView getIvAddress() {
        return ivAddress;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public ImageView getIvLocationArrow() {
        return ivLocationArrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
