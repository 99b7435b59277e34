/*
 * Provides the type selector panel: an "all" option, two option labels, a novice option, and a
 * nested selectable layout. The class is a SelectLinearLayout itself, so it keeps whatever
 * selection behaviour that base class has. initView runs after inflation and caches the children
 * for the getters. The tab container toggles this panel, and its visibility decides whether
 * touches are forwarded.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * It extends SelectLinearLayout and also looks up a child SelectLinearLayout, so the panel and
 * that child can be two different objects.
 */
public class PeilianTypeContentView extends SelectLinearLayout implements BaseView {

    private TextView tvAll;
    private TextView tvKe2;
    private TextView tvKe3;
    private TextView tvNovice;
    private SelectLinearLayout selectLinearLayout;

    public PeilianTypeContentView(Context context) {
        super(context);
    }

    public PeilianTypeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PeilianTypeContentView inflateInGroup(ViewGroup vg) {
        return (PeilianTypeContentView) ViewUtils.inflate(vg, R.layout.peilian_type_content);
    }


    public static PeilianTypeContentView inflateWithContext(Context context) {
        return (PeilianTypeContentView) ViewUtils.inflate(context, R.layout.peilian_type_content);
    }

    /**
     * The fields are set only after the framework finishes inflating the layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvKe2 = (TextView) findViewById(R.id.tv_ke2);
        tvKe3 = (TextView) findViewById(R.id.tv_ke3);
        tvNovice = (TextView) findViewById(R.id.tv_novice);
        // findViewById checks this view's own id first. If the panel itself carries select_layout,
        // the field points to this object and not to a child.
        selectLinearLayout = (SelectLinearLayout) findViewById(R.id.select_layout);
    }

    public TextView getTvAll() {
        return tvAll;
    }

    public TextView getTvKe2() {
        return tvKe2;
    }

    public TextView getTvKe3() {
        return tvKe3;
    }

    public TextView getTvNovice() {
        return tvNovice;
    }

    public SelectLinearLayout getSelectLinearLayout() {
        return selectLinearLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
