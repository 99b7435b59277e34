/*
 * Provides a title bar made of a start label, a title text, and a return area holding an icon. The
 * static helpers inflate the peilian_title layout. onFinishInflate caches the four children, and
 * the getters expose them for a presenter to fill and wire up. The tab container also looks this
 * view up and passes it to its scroll helper.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PeilianTitleView extends RelativeLayout implements BaseView {

    /**
     * Assigned only after inflation. On a view that was constructed directly they stay null.
     */
    private TextView tvStart;
    private TextView tvTitle;
    private LinearLayout llReturn;
    private ImageView ivReturn;

    public PeilianTitleView(Context context) {
        super(context);
    }

    public PeilianTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of peilian_title to be this class.
     */
    public static PeilianTitleView inflateInGroup(ViewGroup vg) {
        return (PeilianTitleView) ViewUtils.inflate(vg, R.layout.peilian_title);
    }

    public static PeilianTitleView inflateWithContext(Context context) {
        return (PeilianTitleView) ViewUtils.inflate(context, R.layout.peilian_title);
    }


    /**
     * Looks up the children at this point, because they do not exist while the constructors run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
    }

    public TextView getTvStart() {
        return tvStart;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public LinearLayout getLlReturn() {
        return llReturn;
    }

    public ImageView getIvReturn() {
        return ivReturn;
    }

    /**
     * Returns this, so the title bar is itself the view the presenter gets.
     */
    @Override
    public View getView() {
        return this;
    }
}
