/*
 * A placeholder shown when no location is available. It holds a clickable-looking row and a
 * location icon, both looked up after inflation and returned by getters so a caller can attach the
 * action. RankTopHeaderView embeds one under the no_location id.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankNoLocationView extends RelativeLayout implements BaseView {

    public RankNoLocationView(Context context) {
        super(context);
    }

    public RankNoLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankNoLocationView inflate(ViewGroup parent) {
        // The cast requires rank_no_location to have this class as its root element; otherwise a
        // ClassCastException is thrown.
        return (RankNoLocationView) InflateUtils.inflate(parent, R.layout.rank_no_location);
    }

    public static RankNoLocationView inflate(Context context) {
        return (RankNoLocationView) InflateUtils.inflate(context, R.layout.rank_no_location);
    }

    private RelativeLayout rlLocation;
    private ImageView ivLocation;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen once the children exist. A parent that includes this view finishes later,
        // so it can already use these getters.
        initView();
    }

    private void initView() {
        // RankClassifyHeaderView uses the same rl_location id; each class searches only its own
        // subtree, so the two never clash.
        rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
        ivLocation = (ImageView) findViewById(R.id.iv_location);
    }

    public RelativeLayout getRlLocation() {
        return rlLocation;
    }

    public ImageView getIvLocation() {
        return ivLocation;
    }

    @Override
    public View getView() {
        return this;
    }
}
