/*
 * Wraps the detail_favourable layout as a horizontally scrolling view and exposes the LinearLayout
 * ll, which callers fill with items. ll is looked up in onFinishInflate and is null before
 * inflation ends.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DetailFavourableView extends HorizontalScrollView implements BaseView {
    private LinearLayout ll;
    public DetailFavourableView(Context context) {
        super(context);
    }

    public DetailFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DetailFavourableView inflate(ViewGroup parent) {
        // The cast requires detail_favourable's root element to be this class.
        return (DetailFavourableView) ViewInflater.inflateInParent(parent, R.layout.detail_favourable);
    }

    public static DetailFavourableView inflate(Context context) {
        return (DetailFavourableView) ViewInflater.inflateFromContext(context, R.layout.detail_favourable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * HorizontalScrollView throws IllegalStateException when given more than one direct child, so
     * extra items belong inside ll rather than being added to this view itself.
     */
    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }


    public LinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        // Returns the scroll view itself for BaseView.
        return this;
    }
}
