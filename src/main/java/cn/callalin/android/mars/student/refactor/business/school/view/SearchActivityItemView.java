/*
 * An ActionFestivalImageView inflated from the search activity layout. It looks up a view of the
 * same type by id, exposes it through getIvFestival, and returns itself as the BaseView.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.ActionFestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SearchActivityItemView extends ActionFestivalImageView implements BaseView {
    private ActionFestivalImageView ivFestival;

    public SearchActivityItemView(Context context) {
        super(context);
    }

    public SearchActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the search activity layout must declare this class
     * as its root.
     */
    public static SearchActivityItemView inflate(ViewGroup parent) {
        return (SearchActivityItemView) ViewUtils.inflate(parent, R.layout.search_activity_item);
    }

    public static SearchActivityItemView inflateFromContext(Context context) {
        return (SearchActivityItemView) ViewUtils.inflateFromContext(context, R.layout.search_activity_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup searches this view and any descendants. If the layout's root itself carries this
     * id, the field refers to this same object.
     */
    private void initView() {
        ivFestival = findViewById(R.id.iv_festival);
    }

    public ActionFestivalImageView getIvFestival() {
        return ivFestival;
    }

    @Override
    public View getView() {
        return this;
    }
}
